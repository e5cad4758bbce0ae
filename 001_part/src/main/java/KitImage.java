/*
 * Keeps a list of layered KitObject items, composes them by level into an off-screen buffer, and
 * shows that buffer in this canvas, optionally with a grid and a crosshair on the selected object.
 * Public methods address objects by 1-based number, so object i sits at Vector position i - 1, and
 * most of them also record it in SelectedObject before repainting. Level 0 is a single background
 * object: LevelNullSet tracks whether one exists, group moves leave it in place, and setAlpha,
 * setSize and addKitObject treat it specially. The first update after construction or resize
 * allocates the buffer, and the very first one shows the DF.png logo; later updates redraw all
 * objects. SaveImage writes that buffer to a PNG file.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;

public class KitImage extends Canvas
{

  /**
   * Distance in pixels between grid lines drawn by update; it must be positive for the grid loops
   * to advance.
   */
  private int Gridspacing = 6;
  private Color black = new Color( 0, 0, 0 );
  private Color white = new Color( 255, 255, 255 );
  private Color bgc = new Color( 255, 255, 255 );
  int x0 = 0;				// horizontale Position innerhalb der Userinteface Spalte
  int y0 = 0;				// vertikale Position
  int xSize = 0;
  int ySize = 0;
  /**
   * Set when a level 0 object is added by addFromFile or addKitObject, and reset by initLoad;
   * setAlpha, setSize and the in-place update in addKitObject only act while it is true.
   */
  boolean LevelNullSet = false;
  /**
   * Raw Vector of KitObject; object number i is stored at position i - 1.
   */
  Vector KitObjects = new Vector();
  /**
   * Off-screen buffer and its graphics, created by update on its first pass; SaveImage writes this
   * buffer, so a paint must have run before it.
   */
  BufferedImage bi; 
  Graphics2D big;

  boolean firstTime = true;
  boolean showLogo = true;
  boolean showGrid = false;
  boolean blackGrid = true;
  boolean showNumber = false;
  /**
   * 1-based number of the object last selected or touched; 0 means no selection and hides the
   * crosshair.
   */
  int SelectedObject = 0;
  
  //------------------------------------------> selectObject
  public int selectObject( int i, int XM, int YM )
  {
    // Starting from i means a click that hits nothing keeps the current selection.
    int rc = i;
    int A = 0;
    
    for( int ObjCount = 0; ObjCount < KitObjects.size(); ObjCount++ )
    {  KitObject TmpKO = (KitObject)KitObjects.get( ObjCount );
       // Each hit becomes the new candidate, and its area is passed into the next object's test,
       // so checkMouseSelection can weigh the next object against the current one; among accepted
       // hits the later list entry wins.
       if( TmpKO.checkMouseSelection( A, XM, YM ) )
       {  A = TmpKO.getArea();
          rc = ObjCount + 1;
       }
    }
    SelectedObject = rc;
    repaint();
    
  return( rc );    
  } 

  //------------------------------------------> isPicOkay
  public boolean isPicOkay( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  // Like every accessor taking i, this throws ArrayIndexOutOfBoundsException unless 1 <= i <=
  // getNumber().
  return( KO.getPicOkay() );    
  } 

  //------------------------------------------> isAPicOkay
  public boolean  isAPicOkay( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getAPic() );    
  } 

  //------------------------------------------> isBPicOkay
  public boolean isBPicOkay( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getBPic() );    
  } 

  //------------------------------------------> setAlphaA
  public int setAlphaA( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setAlphaA( a );
     repaint();
  // Returns the value read back from the object rather than a, so the caller sees what the object
  // actually holds.
  return( KO.getAlphaA() );    
  } 

  //------------------------------------------> setAlphaB
  public int setAlphaB( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setAlphaB( a );
     repaint();
  return( KO.getAlphaB() );    
  } 

  //------------------------------------------> getAlphaA
  public int getAlphaA( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getAlphaA() );    
  } 

  //------------------------------------------> getAlphaB
  public int getAlphaB( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getAlphaB() );    
  } 

  //------------------------------------------> initLoad
  public void initLoad( )
  {  LevelNullSet = false;
  } 

  //------------------------------------------> setShowNumber
  public void setShowNumber( boolean s, int i )
  { 
    // The crosshair for object i is drawn by update only while showNumber is true.
    showNumber = s;    
    SelectedObject = i;    
    repaint(); 
  } 

  //------------------------------------------> setBGC
  public void setBGC( int r, int g, int b )
  { 
    bgc = new Color( r, g, b );    
    repaint(); 
  } 

  //------------------------------------------> setGrid
  public void setGrid( boolean show, boolean white )
  { 
    showGrid = show;
    // The parameter white shadows the Color field of the same name; the grid is black unless white
    // is true.
    blackGrid = !white;
    
    repaint();
  } 

  //------------------------------------------> setGridToWhite
  public void setGridToWhite( boolean white )
  { 
    blackGrid = !white;
    repaint();
  } 

  //------------------------------------------> placeObject
  public void placeObject( int i, int x, int y )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     // Only objects above level 0 can be placed. Subtracting the offsets puts the object's offset
     // point on (x, y): x = 100 with XOff = 15 moves the object to X = 85.
     if( KO.getLevel() > 0 )
     {  KO.setPosition( x - KO.getXOff(), y - KO.getYOff() );
        SelectedObject = i;    
        repaint();
     }
  } 

  //------------------------------------------> placeObjects
  public void  placeObjects( int j, int x, int y )
  {  KitObject KO = (KitObject)KitObjects.get( j - 1 );
     int i;
     
     SelectedObject = j;    
     if( KO.getLevel() > 0 )
     {  if( KitObjects.size() > 0 )
        {  int dx = x - KO.getX() - KO.getXOff();
           int dy = y - KO.getY() - KO.getYOff();

           for( i = 0; i < KitObjects.size(); i++ )
           {  KO = (KitObject)KitObjects.get( i );
              if( KO.getLevel() > 0 )
                 KO.setPosition( KO.getX() + dx, KO.getY() + dy );
           }
           repaint();
        }
     }
  } 

  //------------------------------------------> moveUp
  public void  moveUp( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     // Moves the one object whatever its level, unlike moveAllUp; screen y grows downward, so up
     // subtracts a.
     KO.setPosition( KO.getX(), KO.getY() - a );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllUp
  public void  moveAllUp( int j, int a )
  {  KitObject KO;

     // Shifts every object above level 0 by a; the background stays put, and j only sets the
     // selection.
     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX(), KO.getY() - a );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> moveDown
  public void  moveDown( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setPosition( KO.getX(), KO.getY() + a );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllDown
  public void  moveAllDown( int j, int a )
  {  KitObject KO;

     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX(), KO.getY() + a );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> moveLeft
  public void  moveLeft( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setPosition( KO.getX() - a, KO.getY() );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllLeft
  public void  moveAllLeft( int j, int a )
  {  KitObject KO;

     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX() - a, KO.getY() );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> moveLeftDown
  public void  moveLeftDown( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     // Using the same step a on both axes gives a 45 degree diagonal move; the other diagonal
     // methods follow the same pattern with their own signs.
     KO.setPosition( KO.getX() - a, KO.getY() + a );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllLeftDown
  public void  moveAllLeftDown( int j, int a )
  {  KitObject KO;

     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX() - a, KO.getY() + a );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> moveLeftUp
  public void  moveLeftUp( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setPosition( KO.getX() - a, KO.getY() - a );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllLeftUp
  public void  moveAllLeftUp( int j, int a )
  {  KitObject KO;

     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX() - a, KO.getY() - a );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> moveRight
  public void  moveRight( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setPosition( KO.getX() + a, KO.getY() );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllRight
  public void  moveAllRight( int j, int a )
  {  KitObject KO;

     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX() + a, KO.getY() );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> moveRightDown
  public void  moveRightDown( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setPosition( KO.getX() + a, KO.getY() + a );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllRightDown
  public void  moveAllRightDown( int j, int a )
  {  KitObject KO;

     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX() + a, KO.getY() + a );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> moveRightUp
  public void  moveRightUp( int i, int a )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setPosition( KO.getX() + a, KO.getY() - a );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> moveAllRightUp
  public void  moveAllRightUp( int j, int a )
  {  KitObject KO;

     if( KitObjects.size() > 0 )
     {  for( int i = 0; i < KitObjects.size(); i++ )
        {  KO = (KitObject)KitObjects.get( i );
           if( KO.getLevel() > 0 )
              KO.setPosition( KO.getX() + a, KO.getY() - a );
        }
        repaint();
     }
     SelectedObject = j;    
     repaint();
  } 

  //------------------------------------------> turnRight
  public void  turnRight( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );
     // Rotation steps one degree and wraps within 0..359: 359 + 1 becomes 0.
     int winkel = KO.getDrehwinkel() + 1;
        
     if( winkel == 360 )
        winkel = 0;

     KO.setDrehwinkel( winkel );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> turnLeft
  public void  turnLeft( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );
     // Steps one degree back and wraps: 0 - 1 becomes 359.
     int winkel = KO.getDrehwinkel() - 1;
        
     if( winkel == -1 )
        winkel = 359;

     KO.setDrehwinkel( winkel );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> turnUp
  public void  turnUp( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );
     int winkel  = KO.getKippwinkel() + 1;
        
     // Tilt is capped at 80 degrees.
     if( winkel > 80 )
        winkel = 80;

     KO.setKippwinkel( winkel );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> turnDown
  public void  turnDown( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );
     int winkel  = KO.getKippwinkel() - 1;
        
     // Tilt does not go below 0.
     if( winkel == -1 )
        winkel = 0;

     KO.setKippwinkel( winkel );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> levelUp
  public void  levelUp( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     // The level sets drawing order in update, so raising it draws the object later, over others;
     // it also decides whether group moves include the object.
     KO.setLevel( KO.getLevel() + 1 );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> levelDown
  public void  levelDown( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     KO.setLevel( KO.getLevel() - 1 );
     SelectedObject = i;    
     repaint();
  } 

  //------------------------------------------> getGroup
  public String getGroup( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

     // Unlike the other getters, this one also selects object i.
     SelectedObject = i;    
  return( KO.getGroup() );
  } 

  //------------------------------------------> getMoveID
  public int getMoveID( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getMoveID() );
  } 


  //------------------------------------------> getName
  public String getName( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getName() );
  } 


  //------------------------------------------> getLevel
  public int getLevel( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getLevel() );
  } 


  //------------------------------------------> getX
  public int getX( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  // Returns the object's getXM value, the same point update uses as the crosshair centre, not its
  // stored X position.
  return( KO.getXM() );
  } 


  //------------------------------------------> getY
  public int getY( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getYM() );
  } 


  //------------------------------------------> getRotation
  public int getRotation( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getDrehwinkel() );
  } 


  //------------------------------------------> getTurn
  public int getTurn( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.getKippwinkel() );
  } 


  //------------------------------------------> getNumber
  public int getNumber()
  {
  // Highest valid object number; 0 when the list is empty.
  return( KitObjects.size() );
  } 


  //------------------------------------------> getKOString
  public String getKOString( int i )
  {  KitObject KO = (KitObject)KitObjects.get( i - 1 );

  return( KO.toString() );
  } 


  //------------------------------------------> addFromFile
  public void addFromFile( String s )
  {  KitObject KO = new KitObject( s );

     // An object rebuilt from text keeps its own level; a level 0 entry marks the background as
     // present. No position is set here, unlike the add methods.
     if( KO.getLevel() == 0 )   // Pruefen ob (0)LevelNull Objekt gesetzt ist
        LevelNullSet = true;

     KitObjects.add( KO );
  }

  //------------------------------------------> setAlpha
  public int setAlpha( int a )
  {  int ObjCount = 0;
     // Returns 100 when there is no level 0 object; otherwise returns a after applying it.
     int rc = 100;

    if( LevelNullSet )
    {  while( ObjCount < KitObjects.size() )
       {  KitObject TmpKO = (KitObject)KitObjects.get( ObjCount );

          if( TmpKO.getLevel() ==  0 )
          {  TmpKO.setAlpha( a );
             rc = a;
             // Jumping ObjCount to the list size ends the loop after the first level 0 object, so
             // only that one is changed.
             ObjCount = KitObjects.size();

             repaint();
          }
          ObjCount++;
        }
     }
  return( rc );
  }

  //------------------------------------------> setSize
  public void setSize( int w, int h )
  {  int ObjCount = 0;

    // Overrides Component.setSize(int, int): the width and height go to the level 0 object, not to
    // this canvas, and nothing changes without a background.
    if( LevelNullSet )
    {  while( ObjCount < KitObjects.size() )
       {  KitObject TmpKO = (KitObject)KitObjects.get( ObjCount );

          if( TmpKO.getLevel() ==  0 )
          {  TmpKO.setSize( w, h );
             ObjCount = KitObjects.size();

             repaint();
          }
          ObjCount++;
        }
     }
  }

  //------------------------------------------> setGridspacing
  public void setGridspacing( int gs )
  {  
    Gridspacing = gs;
    repaint();
  }

  //------------------------------------------> deleteObject
  public int deleteObject( int i )
  {  int index = i;
     
     // Returns the number to select next: deleting 2 of 5 returns 2, now the following object;
     // deleting 5 of 5 returns 4; deleting the only object returns 0, meaning none.
     if( i == KitObjects.size() )
       index = i - 1;

     KitObjects.removeElementAt( i - 1 );

     repaint();
     SelectedObject = index;
     
  return( index );  
  } 

  //------------------------------------------> addTextObject
  public int addTextObject( String Name, String FontName, int Attribut, int Size, int aA )
  {  boolean LR = true;
     boolean UD = false;
     boolean UpdateOkay = false;
     int Count = 0;

     // Ein neues KitObject wird angelegt
     KitObject KO = new KitObject( "Text", Name, 50, 50, LR, UD, FontName,
		  		                   Attribut, Size, aA, 50, false );
     // New objects start 20 pixels right of and below x0, y0.
     KO.setPosition( x0 + 20, y0 + 20 );
     KitObjects.add( KO );

     repaint();
     if( UpdateOkay )
        return( Count );

  // The object is appended, so its number equals the new list size.
  return( KitObjects.size() );  
  } 

  //------------------------------------------> addKitObject
  public int addKitObject( String Group, String Name, int minLevel, int maxLevel, int turnLR, int turnUD, String Imag, int aA, int aB, int DS )
  {  boolean Shadow = false;
     boolean LR = false;
     boolean UD = false;
     boolean UpdateOkay = false;
     int i, Count = 0;

     // The integer flags count as true when positive.
     if( DS > 0 )
        Shadow = true;
     if( turnLR > 0 )
        LR = true;
     if( turnUD > 0 )
        UD = true;

     // A maxLevel of 0 asks for a background. If one already exists, it is updated in place with
     // the new group, name and image instead of a second one being added, and Count becomes its
     // 1-based number.
     if( ( maxLevel == 0 ) && LevelNullSet && ( KitObjects.size() > 0 ) )
     {  for( i = 0; i < KitObjects.size(); i++ )
        {  KitObject KO = (KitObject)KitObjects.get( i );
           if(  KO.getLevel() == 0 )
           {  // Das Objekt wird nur Upgeded
              KO.Update( Group, Name, Imag );
              UpdateOkay = true;
              Count = i + 1;
           }
        }
     }

     if( !UpdateOkay )
     {  // Ein neues KitObject wird angelegt
        // Passes the canvas size xSize, ySize to the new object.
        KitObject KO = new KitObject( Group, Name, minLevel, maxLevel, LR, UD, Imag, xSize, ySize, aA, aB, Shadow );
        KO.setPosition( x0 + 20, y0 + 20 );
        KitObjects.add( KO );

        if( maxLevel == 0 )   // Pruefen ob (0)LevelNull Objekt gesetzt ist
           LevelNullSet = true;
     }

     repaint();
     if( UpdateOkay )
        return( Count );

  return( KitObjects.size() );  
  } 

//---------------------------> Konstruktor  
  public KitImage( int X0, int Y0, int XSize, int YSize )
  {
    x0 = X0;
    y0 = Y0;
    xSize = XSize;
    ySize = YSize;
  }

//---------------------------> Resize  
  public void resize( int X0, int Y0, int XSize, int YSize )
  {
    // Setting firstTime makes the next update allocate a buffer of the new size. The logo has been
    // shown by then, so that pass only triggers a further repaint that draws the objects.
    x0 = X0;
    y0 = Y0;
    xSize = XSize;
    ySize = YSize;
    firstTime = true;
    repaint();
  }

//---------------------------> Save Image  
  public boolean SaveImage( String Name )
  {
     // The grid and crosshair are drawn only to the screen graphics, so the saved PNG holds just
     // the objects and the frame. Any write failure returns false after printing a message.
     big.setColor( black ); 
     big.drawRect( 0, 0, xSize - 1, ySize - 1 );

     try 
     {  File f = new File( Name ); 
        ImageIO.write( bi, "png", f ); 
     } 
     catch( Exception gex ) 
    { System.out.println( "Exception: Writing Graphic-File" );
      return( false ); }  	
  return( true );
  }

//---------------------------> update  
  public void update( Graphics g )
  {
    Graphics2D g2 = (Graphics2D)g;
    KitObject KO;
    int ObjCount = 0, ActLevel = 0;
    
     // The first pass only allocates the buffer; objects are drawn into it on a later pass.
     if( firstTime )
     {  bi = (BufferedImage)createImage( xSize, ySize );
        big = bi.createGraphics(); 

        if( showLogo )
        {  try
           {  showLogo = false;
              big.setColor( black );
              big.drawRect( 0, 0, xSize - 1, ySize - 1 );
              big.setColor( white ); 
              big.fillRect( 1, 1, xSize - 2, ySize - 2 );

              File f = new File( "DF.png" );
              BufferedImage BI  = ImageIO.read( f );

              // The area is filled with the logo's top-left pixel colour so the centred image
              // blends in: xSize = 400 with a 100-pixel-wide logo places it at x = 150.
              big.setColor( new Color( BI.getRGB( 0, 0 ) ) ); 
              big.fillRect( 1, 1, xSize - 2, ySize - 2 );
              big.drawImage( BI,  ( xSize - BI.getWidth() ) / 2, ( ySize - BI.getHeight() ) / 2, this );
              g2.drawImage( bi, 0, 0, this );
           }
           catch( Exception gex ) 
           { g2.setColor( white ); 
             g2.fillRect( 1, 1, xSize - 2, ySize - 2 );
             System.out.println( "Exception: Reading Graphic-File DF.png" ); 
           }  	
           
        }
        else
           repaint();   // a new buffer: draw the objects into it
     	firstTime = false;
     }
     else
     {  big.setColor( bgc ); 
        big.fillRect( 1, 1, xSize - 2, ySize - 2 );
        big.setColor( black );
        big.drawRect( 0, 0, xSize - 1, ySize - 1 );
        // Draws by ascending level: each sweep over the list draws the objects whose level equals
        // ActLevel, until all have been counted. With levels [2, 0, 1], sweeps draw positions 1,
        // 2, then 0, so the background is drawn first and higher levels on top; within a level,
        // list order holds.
        if( KitObjects.size() > 0 )
        {  while( KitObjects.size() > ObjCount )
           {  for( int i = 0; i < KitObjects.size(); i++ )
              {  KO = (KitObject)KitObjects.get( i );
                 if( KO.getLevel() == ActLevel )
                 {  KO.DrawKitObject( big );
                    ObjCount++;
                 }
              }
              ActLevel++;
           }
        }
        // The buffer goes to the screen first, so the grid and crosshair overlay it without
        // entering the buffer.
        g2.drawImage( bi, 0, 0, this );

        if( showGrid )
        {  if( blackGrid )
              g2.setColor( black );
           else
              g2.setColor( white );

           // Lines start one spacing in from the edge: spacing 6 on a width of 100 gives x = 6,
           // 12, ..., 96.
           for( int i = Gridspacing; i < xSize; i+= Gridspacing )
              g2.drawLine( i, 1, i, ySize - 1 );
           for( int i = Gridspacing; i < ySize; i+= Gridspacing )
              g2.drawLine( 1, i, xSize - 1, i );
        }

        // White lines one pixel either side of the black 21-pixel cross keep it visible on any
        // background; only objects above level 0 get it.
        if( showNumber && ( SelectedObject > 0 ) )
        {  KO = (KitObject)KitObjects.get( SelectedObject - 1 );
           if( KO.getLevel() > 0 )
           {
              g2.setColor( white );
              g2.drawLine( KO.getXM() + 1, KO.getYM() - 10, KO.getXM() + 1, KO.getYM() + 10 );
              g2.drawLine( KO.getXM() - 1, KO.getYM() - 10, KO.getXM() - 1, KO.getYM() + 10 );
              g2.drawLine( KO.getXM() - 10, KO.getYM() + 1, KO.getXM() + 10, KO.getYM() + 1 );
              g2.drawLine( KO.getXM() - 10, KO.getYM() - 1, KO.getXM() + 10, KO.getYM() - 1 );

              g2.setColor( black );
              g2.drawLine( KO.getXM(), KO.getYM() - 10, KO.getXM(), KO.getYM() + 10 );
              g2.drawLine( KO.getXM() - 10, KO.getYM(), KO.getXM() + 10, KO.getYM() );
           }
        }
     }
        
     // The frame is drawn last so grid lines cannot cover it.
     g2.setColor( black );
     g2.drawRect( 0, 0, xSize - 1, ySize - 1 );
  }

  //------------------------------------------> paint
  public void paint( Graphics g )
  {
     // Routes painting through update, which is overridden so AWT does not clear the canvas first;
     // every redraw therefore uses the buffered path.
     update( g );
  }

  //------------------------------------------> getPreferredSize
  public  Dimension getPreferredSize()
  {
    // Fixed 100 x 100 preferred and minimum size, whatever xSize and ySize are.
    return new Dimension( 100, 100 );
  }
  
  //------------------------------------------> getMinimumSize
  public Dimension getMinimumSize()
  {
    return new Dimension( 100, 100 );
  }
 
  //------------------------------------------> processComponentEvent
  protected void processComponentEvent( ComponentEvent event )
  {
    // Takes keyboard focus as soon as the canvas is shown; the super call keeps normal listener
    // dispatch.
    if( event.getID()== ComponentEvent.COMPONENT_SHOWN )
       requestFocus();

    super.processComponentEvent( event );
  }

  //------------------------------------------> processFocusEvent
  protected void processFocusEvent( FocusEvent event )
  {
    // Repaints on both gaining and losing focus.
    if( event.getID() == FocusEvent.FOCUS_GAINED )                       // Focus
       repaint();
    else
    if( event.getID() == FocusEvent.FOCUS_LOST )
       repaint();

    super.processFocusEvent( event );
  }
}
