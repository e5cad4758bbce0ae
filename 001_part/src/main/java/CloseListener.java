/*
 * Exits the whole program with status 0 once its window starts closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseListener extends WindowAdapter
{
  @Override  
  public void windowClosing( WindowEvent e )
  {  System.exit( 0 );  }
}
