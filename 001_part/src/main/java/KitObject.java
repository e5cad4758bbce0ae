/*
 * Represents one placeable element of a composed picture, built either from a comma-separated
 * record or from single parameters, which draws itself onto a Graphics2D. Its Level picks the
 * kind: at most 0 is a tile repeated over a w by h area, 1 to 49 is an image object with optional
 * shadow (B) and overlay (A) images, and 50 or more is a text line whose font, style and size come
 * from Bildname, w and h. When Level is below 50, both constructors load PNG files named after
 * Bildname. toString writes the same record the String constructor parses, so objects can be saved
 * and rebuilt. Setters change position, angles, level and transparency, and DrawKitObject renders
 * the current state.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class KitObject
{
  private Color    black;
  private Color    white;
  private Color    text;  // Schriftfarbe für Textzeile
	private String   Group;
  private String   Name;
	/**
	 * Selects the kind of object: at most 0 a tile, 1 to 49 an image object, 50 and above a text
	 * line; setLevel keeps it within minLevel..maxLevel.
	 */
	private int      Level;
	private int      minLevel;
	private int      maxLevel;
	private int      x;
	private int      y;
	/**
	 * Pixel size of the loaded main image, 300 by 50 when loading failed and 20 by 20 for text
	 * lines; used for hit testing, centres and tile stepping.
	 */
	private int      xSize;
	private int      ySize;
	/**
	 * Rotation in degrees about the object's centre, changed only when drehbar is set.
	 */
	private int      Drehwinkel;
  /**
   * Tilt in degrees, drawn as a vertical squash by its cosine; changed only when kippbar is set.
   */
  private int      Kippwinkel;
	/**
	 * For tiles the extent of the area to fill; for text lines the font style and point size
	 * passed to Font.
	 */
	private int      w;
	private int      h;
	private boolean  drehbar;
	private boolean  kippbar;
	/**
	 * Base path of the PNG files without extension; for text lines it is used as the font name.
	 */
	private String   Bildname;
	private int      MoveID;
	private int      alpha;        // Transparenzwert setzen
  /**
   * For text lines this value instead encodes the text colour in its decimal digits and, above
   * 999, selects a black halo.
   */
  private int      alphaA;       // Transparenz für Overlay setzen
  private int      alphaB;       // Shadow-Transparenz
  private boolean  PicOkay;
  /**
   * Main image, drawn between the shadow BIB and the overlay BIA; BPic and APic tell whether those
   * two may be drawn.
   */
  private BufferedImage BI;
  private BufferedImage BIB;
	private BufferedImage BIA;
  private boolean APic;
  private boolean BPic;
  private boolean DefaultShadow;
 
	/**
	 * Parses a record in the layout toString writes: the first 11 characters, the length of the
	 * "KitObject: " prefix, are skipped, then each field up to the next comma is cut from tmp in
	 * turn. A missing comma makes substring throw StringIndexOutOfBoundsException, and a
	 * non-numeric field makes parseInt throw NumberFormatException.
	 */
	public KitObject(String Init)
	{
    black = new Color(0, 0, 0);
    white = new Color(255, 255, 255);
    text  = new Color(0, 0, 0);
    // These defaults are replaced by the parsed values further down.
    alpha = 100;
    alphaA = 100;
    alphaB = 100;
    APic = false;
    BPic = false;
		Group = Init.substring(11, Init.indexOf(","));
		String tmp = Init.substring(Init.indexOf(",")+1);
		Name = tmp.substring(0, tmp.indexOf(","));
    tmp = tmp.substring(tmp.indexOf(",")+1);
    Bildname = tmp.substring(0, tmp.indexOf(","));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		Level = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		minLevel = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		maxLevel = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		x = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		y = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		xSize = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		ySize = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
		Drehwinkel = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		tmp = tmp.substring(tmp.indexOf(",")+1);
    Kippwinkel = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
    tmp = tmp.substring(tmp.indexOf(",")+1);
		w = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
    tmp = tmp.substring(tmp.indexOf(",")+1);
		h = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
    tmp = tmp.substring(tmp.indexOf(",")+1);
		MoveID = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
    tmp = tmp.substring(tmp.indexOf(",")+1);
		alpha = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
    tmp = tmp.substring(tmp.indexOf(",")+1);
    alphaA = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
    tmp = tmp.substring(tmp.indexOf(",")+1);
    alphaB = Integer.parseInt(tmp.substring(0, tmp.indexOf(",")));
		// get flags if the object is rotatable, tiltable and has a default shadow
		tmp = tmp.substring(tmp.indexOf(",")+1);
    // tmp now holds the flag letters, for example "TFT#"; each position is true only for an
    // uppercase T, and a position past the end of the string gives false.
    if (tmp.regionMatches(0, "T", 0,1))
		{
			drehbar = true;
		}
		else
		{
			drehbar = false;
		}
    if (tmp.regionMatches(1, "T", 0,1))
    {
      kippbar = true;
    }
    else
    {
      kippbar = false;
    }
    if (tmp.regionMatches(2, "T", 0,1))
    {
      DefaultShadow = true;
    }
    else
    {
      DefaultShadow = false;
    }      
		// Files are read only for tiles and image objects; in both branches the parsed xSize and
		// ySize are overwritten, by the image size here or by 20 by 20 for text lines.
		if (Level < 50)
    {  
		  try
		  {
		    File f = new File(Bildname+".png");
		    BI = ImageIO.read(f);
		    xSize = BI.getWidth();
		    ySize = BI.getHeight();
  			PicOkay = true;
		  }
		  catch (Exception gex) 
      {
        // On failure the object keeps a 300 by 50 box so it can still be drawn as a placeholder
        // and hit by the mouse.
        PicOkay = false;
        xSize = 300;
        ySize = 50;
		    System.out.println("Exception: Reading Graphic-File");
  		}
      try
      {
        File fb = new File(Bildname+"B.png");        
        BIB = ImageIO.read(fb);
        BPic = true;
      }
      catch (Exception gex) 
      {
        // Without its own B image, a shared shadow is tried when the DefaultShadow flag is set.
        // Its name keeps Bildname up to and including the first '/', adds "Shadow" and then the
        // two characters before Bildname's last one: "obj/Tree12x" gives "obj/Shadow12.png".
        // Without a '/' the prefix is empty.
        if (DefaultShadow)
        {  // default shadow exists
          String DSN = Bildname.substring(0, Bildname.indexOf('/')+1);
          DSN = DSN.concat("Shadow");
          DSN = DSN.concat(Bildname.substring(Bildname.length()-3,Bildname.length()-1));
          
          // If the shared shadow is also missing, BPic stays false and no shadow is drawn.
          try
          {
            File fd = new File(DSN+".png");        
            BIB = ImageIO.read(fd);
            BPic = true;
          }
          catch (Exception gex2) 
          {}
        }
      } 
      try
      {
        // The overlay is optional; without the A file APic stays false.
        File fa = new File(Bildname+"A.png");        
        BIA = ImageIO.read(fa);
        APic = true;
      }
      catch (Exception gex) 
      {}     
    }
    else
    { // Text Zeile, convert the digits of alphaA to rgb values
      // A text line is drawn without images, so both flags are simply set true.
      BPic = true;
      PicOkay = true;  // a text line needs no image file
      int r, g, b;
      r = alphaA;
      g = alphaA;
      b = alphaA;
      // The hundreds, tens and units digits of alphaA become red, green and blue, and each nonzero
      // digit d is scaled to d*32-1, so digits 1 to 8 map to 31..255. Example: alphaA 407 gives
      // r=4, g=0, b=7, which becomes Color(127, 0, 223).
      b = b % 10;
      g = (g%100 -b)/10;
      r = (r/100)%10;
      
      if (b > 0)
      {
        b = b*32-1;
      }
      if (g > 0)
      {
        g = g*32-1;
      }
      if (r > 0)
      {
        r = r*32-1;
      }
        
      text = new Color(r, g, b);  
      xSize = 20;
      ySize = 20;
    }  
	}

  /**
   * Sets the tile area, or the font style and size for a text line; nothing is reloaded.
   */
  public void setSize(int w, int h)
  {
    this.w = w;
    this.h = h;
  }
  /**
   * Area of the current image box, the quantity checkMouseSelection compares against its A
   * argument.
   */
  public int getArea()
  {
  	return xSize*ySize;
  }

  /**
   * Hit test with inclusive bounds x..x+xSize and y..y+ySize; tiles (Level at most 0) never match.
   * An A of 0 accepts any hit, otherwise a hit counts only if this object's area is smaller than
   * A, so passing the area of the best hit so far lets the smaller of overlapping objects win.
   */
  public boolean checkMouseSelection(int A, int XM, int YM)
  {
  	boolean rc = false;
    if (Level > 0)
  	{
      if ((XM >= x) && (XM <= x+xSize))
      {
        if ((YM >= y) && (YM <= y+ySize))
        {
          if (A == 0)
          {
            rc = true;
          }
          else if (A > xSize*ySize)
          {
            rc = true;
          }
        }
      }
    }
    return rc;
  }

  public boolean getPicOkay()
  {
    return PicOkay;
  }

  public boolean getAPic()
  {
    return APic;
  }

  public boolean getBPic()
  {
    return BPic;
  }

	// create an object from its single parameters
	public KitObject(String group, String name, 
	                 int minLevel, int maxLevel, 
									 boolean drehbar, boolean kippbar, String bildname, 
									 int w, int h, int aA, int aB, boolean DS)
	{
    // A new object starts at minLevel, at position 0,0 with no angles; alpha is fixed at 100 while
    // aA and aB set the overlay and shadow values.
    black = new Color(0, 0, 0);
    white = new Color(255, 255, 255);
    text  = new Color(0, 0, 0);
    alpha = 100;
    APic = false;
    BPic = false;
		Group = group;
		Name = name;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.drehbar = drehbar;
		this.kippbar = kippbar;
		this.w = w;
		this.h = h;
    Bildname = bildname;   
    DefaultShadow = DS;
		Level = minLevel;
		x = 0;
		y = 0;
		Drehwinkel = 0;
    Kippwinkel = 0;
    alpha = 100;
    alphaA = aA;
    alphaB = aB;
		MoveID = 0;
    // MoveID is a bit set of allowed changes: 1 for any object with Level above 0, plus 2 if
    // rotatable, 4 if tiltable, 8 if its level range is wider than one value. Example: rotatable,
    // not tiltable, levels 1..3 gives 1+2+8=11. Tiles keep 0.
    if (Level > 0)
    {  
      MoveID = 1;
      if (drehbar)
      {
        MoveID += 2;
      }
      if (kippbar)
      {
        MoveID += 4;
      }
      if (minLevel < maxLevel)
      {
        MoveID += 8;
      }
    }
    // Image loading and text colour decoding repeat the steps of the String constructor.
    if (Level < 50)
    {  
      try
      {
        File f = new File(Bildname+".png");
        BI = ImageIO.read(f);
        xSize = BI.getWidth();
        ySize = BI.getHeight();
        PicOkay = true;
      }
      catch (Exception gex) 
      {
        PicOkay = false;
        xSize = 300;
        ySize = 50;
        System.out.println("Exception: Reading Graphic-File");      
      }
      try
      {
        File fb = new File(Bildname+"B.png");        
        BIB = ImageIO.read(fb);
        BPic = true;
      }
      catch (Exception gex) 
      {
        if (DefaultShadow)
        {  // default shadow exists
          String DSN = Bildname.substring(0, Bildname.indexOf('/')+1);
          DSN = DSN.concat("Shadow");
          DSN = DSN.concat(Bildname.substring(Bildname.length()-3,Bildname.length()-1));
          
          try
          {
            File fd = new File(DSN+".png");        
            BIB = ImageIO.read(fd);
            BPic = true;
          }
          catch (Exception gex2) 
          {}
        }
      } 
      try
      {
        File fa = new File(Bildname+"A.png");        
        BIA = ImageIO.read(fa);
        APic = true;
      }
      catch (Exception gex) 
      {}     
    }
    
    else
    { // Text Zeile, convert the digits of alphaA to rgb values
      BPic = true;
      int r, g, b;
      r = alphaA;
      g = alphaA;
      b = alphaA;
      b = b % 10;
      g = (g%100 -b)/10;
      r = (r/100)%10;
      
      if (b > 0)
      {
        b = b*32-1;
      }
      if (g > 0)
      {
        g = g*32-1;
      }
      if (r > 0)
      {
        r = r*32-1;
      }
        
      text = new Color(r, g, b);
  		xSize = 20;
  		ySize = 20;
    }  
	}

	public int getMoveID()
	{
		return MoveID;
	}

	/**
	 * Writes every field comma-separated in the order the String constructor reads them, then
	 * three T/F flag letters and a closing '#'; the 11-character "KitObject: " prefix is what that
	 * constructor skips.
	 */
	public String toString()
	{
		StringBuffer SB = new StringBuffer("KitObject: ");
		SB.append(this.Group);
		SB.append(",");
		SB.append(this.Name);
    SB.append(",");
    SB.append(this.Bildname);
		SB.append(",");
		SB.append(String.valueOf(this.Level));
		SB.append(",");
		SB.append(String.valueOf(this.minLevel));
		SB.append(",");
		SB.append(String.valueOf(this.maxLevel));
		SB.append(",");
		SB.append(String.valueOf(this.x));
		SB.append(",");
		SB.append(String.valueOf(this.y));
		SB.append(",");
		SB.append(String.valueOf(this.xSize));
		SB.append(",");
		SB.append(String.valueOf(this.ySize));
		SB.append(",");
		SB.append(String.valueOf(this.Drehwinkel));
    SB.append(",");
    SB.append(String.valueOf(this.Kippwinkel));
		SB.append(",");
		SB.append(String.valueOf(this.w));
		SB.append(",");
		SB.append(String.valueOf(this.h));
		SB.append(",");
		SB.append(String.valueOf(this.MoveID));
		SB.append(",");
		SB.append(String.valueOf(this.alpha));
    SB.append(",");
    SB.append(String.valueOf(this.alphaA));
    SB.append(",");
    SB.append(String.valueOf(this.alphaB));
		SB.append(",");
		if (drehbar)
		{
			SB.append("T");
		}
		else
		{
			SB.append("F");
		}
    if (kippbar)
    {
      SB.append("T");
    }
    else
    {
      SB.append("F");
    }
    if (DefaultShadow)
    {
      SB.append("T");
    }
    else
    {
      SB.append("F");
    }
		// The parser reads only the three flag letters, so this terminator is ignored when reading
		// back.
		SB.append("#");
		return SB.toString();
	}

  // Transparent-Wert für Kachel-Darstellung zurückgeben (0..100)
  public int getAlpha()
  {
    return alpha;
  }

  /**
   * No range check here; DrawKitObject divides by 100 and AlphaComposite accepts only 0.0 to 1.0,
   * so values must stay within 0..100.
   */
  public void setAlpha(int a)
  {
    alpha = a;
  }

  // Transparent-Wert für Overlay-Part zurückgeben (0..100)
  public int getAlphaA()
  {
    return alphaA;
  }

  public void setAlphaA(int a)
  {
      alphaA = a;
  }

  // Transparent-Wert für Shadow-Part zurückgeben (0..100)
  public int getAlphaB()
  {
    return alphaB;
  }

  public void setAlphaB(int a)
  {
    alphaB = a;
  }


  // Objekte Parameter updaten, rebuild Bild
  public void Update(String group, String name, String bildname)
  {
    Group = group;
    Name = name;
    Bildname = bildname;
    try
    {
      File f = new File(Bildname+".png");
      BI = ImageIO.read(f);
      xSize = BI.getWidth();
      ySize = BI.getHeight();
      PicOkay = true;
    }
    catch (Exception gex) 
    {
      PicOkay = false;
      xSize = 300;
      ySize = 50;
      System.out.println("Exception: Reading Graphic-File");
    }     
    // shadow and overlay of the new image
    BPic = false;
    APic = false;
    try
    {
      File fb = new File(Bildname+"B.png");        
      BIB = ImageIO.read(fb);
      BPic = true;
    }
    catch (Exception gex) 
    {}
    try
    {
      File fa = new File(Bildname+"A.png");        
      BIA = ImageIO.read(fa);
      APic = true;
    }
    catch (Exception gex) 
    {}     
  }

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return this.x;
	}

	public int getY()
	{
		return this.y;
	}

	/**
	 * Half the box height with integer division, so a height of 51 gives 25.
	 */
	public int getYOff()
	{
		return this.ySize/2;
	}

  public int getXOff()
  {
    return this.xSize/2;
  }
  
	/**
	 * Centre x of a placed object; tiles report 0.
	 */
	public int getXM()
	{
		if (Level > 0)
		{ // Level <= 0 ist die Kachel-Darstellung
			return this.x+this.xSize/2;
		}
		else
		{
			return 0;
		}
	}

	public int getYM()
	{
		if (Level > 0)
		{ // Level <= 0 ist die Kachel-Darstellung
			return this.y+this.ySize/2;
		}
		else
		{
			return 0;
		}
	}

	public int getDrehwinkel()
	{
		return this.Drehwinkel;
	}

	/**
	 * Ignored unless the object is rotatable, so any angle may be passed.
	 */
	public void setDrehwinkel(int winkel)
	{
		if (drehbar)
		{
			this.Drehwinkel = winkel;
		}
	}

  public int getKippwinkel()
  {
    return this.Kippwinkel;
  }

  public void setKippwinkel(int winkel)
  {
    if (kippbar)
    {
      this.Kippwinkel = winkel;
    }
  }
  
	public int getLevel()
	{
		return this.Level;
	}

	/**
	 * Values outside minLevel..maxLevel are dropped silently, which keeps an object within the
	 * kinds its range allows.
	 */
	public void setLevel(int level)
	{
		if (level<=maxLevel && level >= minLevel)
		{
			this.Level = level;
		}
	}

 	public String getGroup()
	{
		return this.Group;
	}

	public String getName()
	{
		return this.Name;
	}

	// paint graphic object
	public void DrawKitObject(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
 		if (Level > 0)
    { // Einzelobjekt nur, wenn Level > 0
      // Textzeilen werden ab Level 50 dargestellt
      if (Level>=50)
      { // Textzeile
        RenderingHints qualityHints = g2.getRenderingHints(); 
        qualityHints.put( 
            RenderingHints.KEY_RENDERING, 
            RenderingHints.VALUE_RENDER_QUALITY); 
        qualityHints.put( 
            RenderingHints.KEY_ANTIALIASING, 
            RenderingHints.VALUE_ANTIALIAS_ON); 
        g2.setRenderingHints(qualityHints);        
        AffineTransform aT = g2.getTransform();
        // Points are first squashed vertically by cos(tilt), then shifted by ty, then rotated
        // about the centre (dx, dy), because concatenate applies the later transform first. ty
        // equals (1-cos)*(y+ySize/2), which moves the squashed centre back: with tilt 60, y=100
        // and ySize=40, the centre at 120 drops to 60 after scaling, and ty=60 returns it to 120.
        double alpha = (2 * Math.PI * Drehwinkel)/360.0;
        double dx = x+xSize/2;
        double dy = y+ySize/2;
        double ty = ((1-Math.cos((Kippwinkel*2*Math.PI)/360))*ySize/2.0) 
                      +((1-Math.cos((Kippwinkel*2*Math.PI)/360))*y);
        AffineTransform rotate = AffineTransform.getRotateInstance(alpha, dx, dy);
        AffineTransform turn   = AffineTransform.getScaleInstance(1, Math.cos((Kippwinkel*2*Math.PI)/360));
        AffineTransform move   = AffineTransform.getTranslateInstance(0.0, ty);
				rotate.concatenate(move);
        rotate.concatenate(turn);
        g2.transform( rotate );
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0);
        g2.setComposite(ac);
        // Bildname serves as the font family, w as the style and h as the point size.
        g2.setFont(new Font( Bildname, w, h));
        // An alphaA above 999 gives a black halo, otherwise white.
        if (alphaA > 999)
        {
          g2.setColor(black);
        }
        else
        {
          g2.setColor(white);
        }
        // Halo: the four diagonal copies use half of alphaB, halved as an integer, so 75 gives
        // 0.37, and the four orthogonal copies use the full alphaB. The text is then drawn opaque
        // on top in its decoded colour. All copies sit 10 pixels right of and below x, y.
        float a = (float)(alphaB/2)/(float)100;
        ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a);
        g2.setComposite(ac);
        // draw a transparent shadow
        g2.drawString(Name, x-1+10, y-1+10);
        g2.drawString(Name, x+1+10, y-1+10);
        g2.drawString(Name, x+1+10, y+1+10);
        g2.drawString(Name, x-1+10, y+1+10);
        a = (float)(alphaB)/(float)100;
        ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a);        
        g2.setComposite(ac);
        g2.drawString(Name, x-1+10, y+10);
        g2.drawString(Name, x+10, y-1+10);
        g2.drawString(Name, x+1+10, y+10);
        g2.drawString(Name, x+10, y+1+10);
        ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0);
        g2.setComposite(ac);
        g2.setColor(text);
        g2.drawString(Name, x+10, y+10);


        g2.setTransform(aT);
      }
			else
			{
        RenderingHints qualityHints = g2.getRenderingHints(); 
        qualityHints.put( 
            RenderingHints.KEY_RENDERING, 
            RenderingHints.VALUE_RENDER_QUALITY); 
        qualityHints.put( 
            RenderingHints.KEY_ANTIALIASING, 
            RenderingHints.VALUE_ANTIALIAS_ON); 
        g2.setRenderingHints(qualityHints);        
        AffineTransform aT = g2.getTransform();
        double alpha = (2 * Math.PI * Drehwinkel)/360.0;
        double dx = x+xSize/2;
        double dy = y+ySize/2;
        double ty = ((1-Math.cos((Kippwinkel*2*Math.PI)/360))*ySize/2.0) 
                      +((1-Math.cos((Kippwinkel*2*Math.PI)/360))*y);
        AffineTransform rotate = AffineTransform.getRotateInstance(alpha, dx, dy);
        AffineTransform turn   = AffineTransform.getScaleInstance(1, Math.cos((Kippwinkel*2*Math.PI)/360));
        AffineTransform move   = AffineTransform.getTranslateInstance(0.0, ty);
				rotate.concatenate(move);
        rotate.concatenate(turn);
        g2.transform( rotate );
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0);
        g2.setComposite(ac);
				if (PicOkay)
				{
         if (BPic)
         {
          // Layers go shadow first, then the main image, then the overlay, each B and A layer at
          // its own percentage; the composite returns to opaque after each so later drawing is
          // unaffected.
          float a = (float)(alphaB)/(float)100;
          ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a);
          g2.setComposite(ac);
          g2.drawImage(BIB, null, x, y);
          ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0);
          g2.setComposite(ac);
         }
         g2.drawImage(BI, null, x, y);
         if (APic)
         {
          float a = (float)(alphaA)/(float)100;
          ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a);
          g2.setComposite(ac);
          g2.drawImage(BIA, null, x, y);
          ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0);
          g2.setComposite(ac);
         }
				}
				else
				{
  				// Placeholder for a missing image: a white box with a black frame and the missing
  				// file name.
  				g2.setColor(white);
  				g2.fillRect(x+1, y+1, xSize-2, ySize-2); 
  				g2.setColor(black);
  				g2.drawRect(x, y, xSize, ySize); 
          g2.drawString(Bildname+".png not found!", x+5, y+30);
				}
        g2.setTransform(aT);
			}
		}	
    else
    { // draw a tile objekt
      	// Tiles are drawn untransformed from (1, 1), stepping by the image size until w and h are
      	// reached. Any tile that starts below w or h is drawn whole, so the last row and column
      	// may extend past them: with w 100 and xSize 40, columns start at 1, 41 and 81.
      	int xs, ys;

      	xs = 1;
      	ys = 1;       
        float a = (float)(this.alpha)/(float)100;
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a);
        g2.setComposite(ac);
    		while (ys < h)
    		{
       		while (xs < w)
      		{
        		if (PicOkay)
        		{
          		g2.drawImage(BI, null, xs, ys);
        		}
        		else
        		{
          		g2.setColor(white);
          		g2.fillRect(xs+1, ys+1, xSize-2, ySize-2); 
          		g2.setColor(black);
          		g2.drawRect(xs, ys, xSize, ySize); 
          		g2.drawString(Bildname+".png not found!", xs+5, ys+30);
        		}
        		xs += xSize;
      	  }
       	xs = 1;
        ys += ySize;
      }
      // Restores full opacity so the tile transparency does not affect later drawing on the same
      // Graphics.
      ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0);
      g2.setComposite(ac);
    }
	}
}
