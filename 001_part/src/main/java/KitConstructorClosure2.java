import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class KitConstructorClosure2 extends WindowAdapter
{
  private final KitConstructor kitConstructor;

  KitConstructorClosure2( KitConstructor kitConstructor )
  {  this.kitConstructor = kitConstructor;  }

  @Override  
  public void windowClosing( WindowEvent e )
  {  System.exit( 0 );  }
}
