/*
 * Shows a modal dialog that collects a text string, font, size, bold/italic flags and a text color
 * from three sliders, with a live color preview. The caller shows the dialog and, after it closes,
 * reads isOk and the getters. The Ok handler copies the control values into the result fields and
 * then disposes the dialog. Cancel leaves the fields at their defaults. The slider listener only
 * updates the preview; the color result is read from the sliders when Ok is pressed.
 */
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TextDialog extends JDialog	{

  /**
   * Dialog width and height, also used to size the text field so it fits inside the window.
   */
  int		X=350;
  int		Y=212;

  /**
   * Preview color components in 0..255, starting at 255 to match the sliders' initial position of
   * 8.
   */
  int		R=255;
  int		G=255;
  int		B=255;

  JSlider	sR,sG,sB;
  ColorBox	cb;

  JLabel            TC;
  JTextField 	    Text;
  JComboBox 	    jCBFont;
  JComboBox 	    jCBSize;
  JToggleButton     JTBBold, JTBItalic, JTBInvert;
  JButton 	    JBOK, JBCancel;

  ChangeListener            SL;


  /**
   * Result fields, filled only by the Ok handler; after Cancel they keep these defaults.
   */
  boolean         OkPressed= false;
  String          Output =  "";
  String          TFont =   "Dialog";
  int             Attribut =    0;
  int	          CC =	    0;
  int	          TSize =   12;

  public boolean isOk()	{
  return OkPressed;
  }
  public String getOutput()	{
    return Output;
  }
  public String getTFont()	{
    return TFont;
  }
  public int getAttribut()	{
    return Attribut;
  }
  public int getTSize()	{
    return TSize;
  }
  public int getCC()	{
    return CC;
  }



  ActionListener AL =  new ActionListener()     {

    public void actionPerformed(ActionEvent ae) {

      if(ae.getActionCommand()=="Ok")	{
        System.out.println("Ok TextDialog");
        OkPressed=true;
        Output = Text.getText();
        TFont = (String)jCBFont.getSelectedItem();
        // Combo entries carry a leading space, so dropping the first character turns " Serif" into
        // "Serif".
        TFont = TFont.substring(1);

        // Bold counts 1 and italic adds 2, so bold plus italic gives 3, the same sum as the AWT
        // Font.BOLD | Font.ITALIC style flags.
        if (JTBBold.isSelected()) {
          Attribut=1;
        }
        if (JTBItalic.isSelected()) {
          Attribut=Attribut+2;
        }

        // The sizes run from 12 in steps of 2, so index 3 (" 18") gives 3*2+12 = 18 and the last
        // index, 10, gives 32.
        TSize= (jCBSize.getSelectedIndex()*2)+12;
        // Each slider position (0..8) becomes one decimal digit, so R=8, G=4, B=0 gives 840. The
        // thousands digit records the Invert toggle: 1840 when it is off, 840 when it is on.
        CC = sR.getValue()*100+sG.getValue()*10+sB.getValue();
         if(!JTBInvert.isSelected())	{
          CC = CC+1000;
        }

	dispose();
      }
      if(ae.getActionCommand()=="Cancel")	{
        System.out.println("Cancel TextDialog");
	dispose();
      }
    }
    };


  class SliderListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {

      JSlider  s1 = (JSlider)e.getSource();


        // Maps slider positions 0..8 onto 0..255: 0 stays 0, 4 gives 127, and 8 gives 256-1 = 255.
        // The decrement keeps the top value inside the byte range.
        if (s1.getName()=="R") {R=s1.getValue()*32;if (R>0)	{R--;}}
        if (s1.getName()=="G") {G=s1.getValue()*32;if (G>0)	{G--;}}
        if (s1.getName()=="B") {B=s1.getValue()*32;if (B>0)	{B--;}}
	System.out.println(R);
	System.out.println(G);
	System.out.println(B);
        // Repaints the preview with the color just computed.
        cb.setBGC(R,G,B);
      
      

    }
  }

  public TextDialog()	throws HeadlessException	{

    this.setSize(X,Y);
    this.setTitle("Add Text");

    // With no layout manager, every control below is placed by its own setBounds call.
    getContentPane().setLayout(null);

    Text = new JTextField();
    Text.setToolTipText("Enter text");
    Text.setFont(new Font("Dialog",Font.BOLD, 11));
    Text.setMargin(new Insets(12, 5, 12, 5));
    Text.setBorder(new EtchedBorder());
    Text.setBounds(10,10,X-29,24);
    getContentPane().add(Text);

    String[]  Selection1 = { " Dialog", " DialogInput", " Monospaced", " Serif", " SansSerif"};

    jCBFont = new JComboBox(Selection1);
    jCBFont.setEditable(false);
    jCBFont.setBounds(10,36,110,24);
    jCBFont.setToolTipText("Select Textfont");
    jCBFont.setFont(new Font("Dialog",Font.BOLD, 11));
    getContentPane().add(jCBFont);

    String[]  Selection2 = { " 12", " 14", " 16", " 18", " 20", " 22", " 24", " 26", " 28", " 30", " 32"};

    jCBSize = new JComboBox(Selection2);
    jCBSize.setEditable(false);
    jCBSize.setBounds(123,36,50,24);
    jCBSize.setToolTipText("Select Textsize");
    jCBSize.setFont(new Font("Dialog",Font.BOLD, 11));
    getContentPane().add(jCBSize);

    JTBBold = new JToggleButton("Bold");
    JTBBold.setMargin(new Insets(1, 5, 1, 5));
    JTBBold.setBounds(176,36,50,24);
    JTBBold.setToolTipText("Select for bold");
    JTBBold.setFont(new Font("Dialog",Font.BOLD, 12));
    getContentPane().add(JTBBold);

    JTBItalic = new JToggleButton("Italic");
    JTBItalic.setMargin(new Insets(1, 5, 1, 5));
    JTBItalic.setBounds(229,36,50,24);
    JTBItalic.setToolTipText("Select for italic");
    JTBItalic.setFont(new Font("Dialog",Font.BOLD | Font.ITALIC, 12));
    getContentPane().add(JTBItalic);

    JTBInvert = new JToggleButton("ISC");
    JTBInvert.setMargin(new Insets(1, 5, 1, 5));
    JTBInvert.setBounds(282,36,49,24);
    JTBInvert.setToolTipText("Invert shadow color");
    JTBInvert.setFont(new Font("Dialog",Font.BOLD, 12));
    getContentPane().add(JTBInvert);


    JBOK = new JButton("Ok");
    JBOK.addActionListener(AL);
    JBOK.setMargin(new Insets(2, 5, 2, 5));
    JBOK.setBounds(261,112,70,24);
    getContentPane().add(JBOK);

    JBCancel = new JButton("Cancel");
    JBCancel.addActionListener(AL);
    JBCancel.setMargin(new Insets(2, 5, 2, 5));
    JBCancel.setBounds(261,142,70,24);
    getContentPane().add(JBCancel);

    cb= new ColorBox(0,0,180,10);
    cb.setBounds(17,155,180,11);
    getContentPane().add(cb);

    SL = new SliderListener(); // listener for the JSliders

    // Range 0..8 with a start value of 8, which matches the initial R, G and B of 255.
    sR = new JSlider (0, 8,8 );
    sR.setBounds(10,90,190,20);
    sR.setName("R");
    sR.addChangeListener(SL);
    sR.setSnapToTicks(true);
    getContentPane().add(sR);

    sG = new JSlider (0, 8,8);
    sG.setBounds(10,110,190,20);
    sG.setName("G");
    sG.addChangeListener(SL);
    sG.setSnapToTicks(true);
    getContentPane().add(sG);

    sB = new JSlider (0, 8,8);
    sB.setBounds(10,130,190,20);
    sB.setName("B");
    sB.addChangeListener(SL);
    sB.setSnapToTicks(true);
    getContentPane().add(sB);

    TC = new JLabel();
    TC.setText("Textcolor (R, G, B) :");
    TC.setBounds(55,70,160,20);
    TC.setFont(new Font("Dialog",Font.BOLD, 11));
    getContentPane().add(TC);

    // Being modal makes setVisible(true) block the caller until Ok or Cancel disposes the dialog,
    // so the getters are read only after the user's choice.
    setModal(true);

  }
}
