/*
 * Paints a colour preview in four framed boxes: three bars showing the red, green and blue parts
 * of the current colour on their own, and a wider box filled with the mixed colour.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class ColorBox extends Canvas
{
  boolean firstTime = true;
  private Color bgc = new Color( 255, 255, 255 );
  private Color black = new Color( 0, 0, 0 );
  private Color red = new Color( 255, 0, 0 );
  private Color green = new Color( 0, 255, 0 );
  private Color blue = new Color( 0, 0, 255 );

  int x0 = 0;				// horizontale Position innerhalb der Userinteface Spalte
  int y0 = 0;				// vertikale Position
  int xSize = 0;
  int ySize = 0;

//---------------------------> Konstruktor  
  public ColorBox( int X0, int Y0, int XSize, int YSize )
  {
    x0 = X0;
    y0 = Y0;
    xSize = XSize;
    ySize = YSize;
  }

//---------------------------> Farbe setzen
  public void setBGC( int r, int g, int b )
  {
    // Each channel is also kept as its own pure colour so paint can show it next to the mix:
    // setBGC(200, 100, 50) gives bars (200,0,0), (0,100,0), (0,0,50) and a swatch of (200,100,50).
    bgc = new Color( r, g, b );
    red = new Color( r, 0, 0 );
    green = new Color( 0, g, 0 );
    blue = new Color( 0, 0, b );
    repaint();
  }

//------------------------------------------> paint
  public void paint( Graphics g )
  {
     Graphics2D g2 = (Graphics2D)g;

     g2.setColor( red );
     // Each bar is 27 pixels wide at x = 1, 31 and 61, inside a black frame drawn one pixel
     // further out; only ySize decides the height.
     g2.fillRect( 1, 1, 27, ySize - 2 );
     g2.setColor( green );
     g2.fillRect( 31, 1, 27, ySize - 2 );
     g2.setColor( blue );
     g2.fillRect( 61, 1, 27, ySize - 2 );
     g2.setColor( bgc );
     g2.fillRect( 105, 1, 70, ySize - 2 );
     g2.setColor( black );
     g2.drawRect( 0, 0, 28, ySize - 1 );
     g2.drawRect( 30, 0, 28, ySize - 1 );
     g2.drawRect( 60, 0, 28, ySize - 1 );
     g2.drawRect( 104, 0, 71, ySize - 1 );

     }

}
