/*
 * Provides a Swing editor window for placing catalogue images and text objects on a KitImage
 * canvas, moving, turning and fading them, and saving the layout as a kit file or the picture as
 * PNG. The constructor reads Config.pro, verifies its checksum into CheckOk, builds every
 * component with absolute bounds, and fills three cascading combo boxes from "GroupN…" property
 * keys. Mouse presses on the arrow and transparency buttons only write a numeric code into the
 * shared volatile field command. The background thread started by start() polls that code and
 * applies it repeatedly to the selected object until a button release resets it to 0. Everything
 * else (navigation, add, delete, load, save, grid) runs on the event thread through myListener.
 * paint() redoes the layout whenever the frame size changes, using the same formulas as the
 * constructor.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main window and its own worker: ObjectNumber holds the 1-based index of the selected object in
 * KI, with 0 meaning none. The mouse listeners and the run() thread communicate only through the
 * command field and the shared KI canvas.
 */
public class KitConstructor extends JFrame implements Runnable {
    // Start timeout in milliseconds
    int StartTimeout = 5000;
    // X-size of window
    int WindowX = 800;
    // Y-size of window
    int WindowY = 572;
    // size of panel on the right
    int X_Right = 214;
    /**
     * Height kept free below the canvas for the info row and status line, so PicSizeY = WindowY -
     * Y_Down, e.g. 572 - 131 = 441.
     */
    int Y_Down = 131;
    // size of picture
    int PicSizeX;
    int PicSizeY;
    // start point for buttons
    int X_Button;
    int Y_Button;
    // current window size
    int WinX;
    int WinY;
    // Buttons
    JButton leftUpButton;
    JButton upButton;
    JButton rightUpButton;
    JButton leftButton;
    JButton rightButton;
    JButton leftDownButton;
    JButton downButton;
    JButton rightDownButton;
    JButton turnLeftButton;
    JButton turnRightButton;
    JButton turnUpButton;
    JButton turnDownButton;
    JButton levelUpButton;
    JButton levelDownButton;
    /**
     * Head (HM/HP) and shadow (SM/SP) transparency buttons. On press they map to command codes 24,
     * 23, 22 and 21, which run() applies to alpha A or alpha B.
     */
    JButton HM;
    JButton HP;
    JButton SM;
    JButton SP;
    JButton tp;
    JButton tm;
    JButton[] BGCp;
    JButton[] BGCm;
    // Buttons
    JButton saveButton;
    JButton loadKitButton;
    JButton saveKitButton;
    JButton addButton;
    JButton addTextButton;
    JButton delButton;
    JButton first;
    JButton prev;
    JButton next;
    JButton last;
    // kitimage
    KitImage KI;
    /**
     * Selected object index. It is 0 before anything is added and after everything is deleted;
     * run() skips all commands while it is 0.
     */
    int ObjectNumber = 0;
    /**
     * Command code polled by run(): 0 idle, 1-8 the eight move directions, 9-12 turns, 21-24
     * transparency steps. It is volatile because the event thread writes it and the worker thread
     * reads it.
     */
    volatile int command = 0;
    /**
     * Background transparency from the T slider, 0..100. KI receives 100 - T as its alpha.
     */
    int T = 0;
    /**
     * Background colour channels, 0..255, starting at white. They are written by the sliders and
     * by Load Kit.
     */
    int R = 255;
    int G = 255;
    int B = 255;
    // transparency
    int aA;
    int aB;
    // level
    int minLevel;
    int maxLevel;
    /**
     * Turn settings for a new object. A value above 0 enables the matching pair of turn buttons.
     */
    int turnLR;
    int turnUD;
    // defaults
    int aAdefault;
    int aBdefault;
    int DefaultShadow;
    int minLeveldefault;
    int maxLeveldefault;
    int turnLRdefault;
    int turnUDdefault;
    /**
     * Values handed to addKitObject. For text objects, Name holds the text and Imag holds the font
     * name from TextDialog.
     */
    String Group;
    String Name;
    String Imag;
    String GraphicFileName;
    String KCDFileName;
    // Checkboxes
    JToggleButton JTBAll;
    JToggleButton JTBGrid;
    JToggleButton JTBIGC;
    JToggleButton SN;
    // Statusline
    JTextField StatusText;
    // ObjectInfo
    JTextField ObjNumber;
    JTextField ObjGroup;
    JTextField ObjName;
    JTextField ObjLevel;
    JTextField ObjX;
    JTextField ObjY;
    JTextField ObjRotation;
    JTextField ObjTilt;
    JTextField TA;
    JTextField TB;
    JTextField ObjA;
    /**
     * Ten column headers above the info row, placed by index in the constructor and again in
     * paint().
     */
    JLabel[] ObjLabel;
    JLabel SelectLabel;
    JLabel BGCL;
    JLabel A;
    /**
     * Cascading selectors. Choosing a group refills the subgroups and names, and choosing a
     * subgroup refills the names; jCBG selects grid spacing.
     */
    JComboBox jCBGroup;
    JComboBox jCBSubGroup;
    JComboBox jCBName;
    JComboBox jCBG;
    // Properties
    Properties Prop;
    /**
     * Scratch key/value pair shared by the constructor loops and the listener when building
     * property keys.
     */
    String PropName;
    String PropValue;
    // Slider
    JSlider sR;
    JSlider sG;
    JSlider sB;
    JSlider sT;
    /**
     * Single SliderListener instance shared by all four sliders, which it tells apart by component
     * name.
     */
    ChangeListener listener;
    // Colorbox
    ColorBox cb;
    // Thread
    Thread myHandler;
    /**
     * True only when the Config.pro checksum matched. When false, run() disposes the frame after
     * the start delay.
     */
    boolean CheckOk = false;

    /**
     * Routes slider changes into the colour and transparency fields and pushes them to the canvas.
     * A T change only updates alpha; any other slider updates the background colour in both the
     * preview and KI.
     */
    class SliderListener implements ChangeListener {

        /**
         * Method for the ChangeEvent of the Slider
         * 
         * @param e
         *            ChangeEvent of the Slider
         */
        public void stateChanged(ChangeEvent e) {
            // All sliders share this listener, so the component name set in the constructor
            // identifies which one moved.
            JSlider s1 = (JSlider) e.getSource();
            if (s1.getName() == "R")
                R = s1.getValue();
            if (s1.getName() == "G")
                G = s1.getValue();
            if (s1.getName() == "B")
                B = s1.getValue();
            // The T slider runs 0..100, and KI takes the inverse, e.g. T = 30 gives setAlpha(70).
            if (s1.getName() == "T") {
                T = s1.getValue();
                KI.setAlpha(100 - T);
            } else {
                // R, G and B are sent together because only one channel changed, but the canvas
                // needs the full colour.
                cb.setBGC(R, G, B);
                KI.setBGC(R, G, B);
            }
        }
    }

    /**
     * Starts run() on a new thread. main() calls this after the frame is visible so the startup
     * delay overlaps the first painting.
     */
    public void start() {
        myHandler = new Thread(this);
        myHandler.start();
    }

    /**
     * Clears the stored thread reference.
     */
    public void stop() {
        myHandler = null;
    }

    /**
     *
     * Main method Should run forever
     *
     */
    public void run() {
        // time is the sleep per polling cycle in milliseconds and dS the movement step in pixels
        // passed to KI. Both accelerate while a button is held and reset when command returns to
        // 0.
        int defaultTime = 200;
        int defaultSpace = 1;
        int dS = defaultSpace;
        int time = defaultTime;
        // Set by any move or turn so that, once the button is released, the idle branch posts a
        // single follow-up status message.
        boolean show = false;
        try {
            // Waits the configured start time before the first repaint, giving the window time to
            // come up.
            Thread.sleep(StartTimeout);
            KI.repaint();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // A failed configuration check closes the window here instead of in the constructor, so
        // the user first sees the error text in the status line.
        if (!CheckOk) {
            dispose();
            return;
        }
        StatusText.setText(" Please select and add object.");
        // Runs for the life of the program. Any exception from KI or the text fields is printed,
        // and the loop continues on the next cycle.
        while (true) {
            try {
                // Commands are ignored while nothing is selected, so holding a button with no
                // objects does nothing.
                if (ObjectNumber > 0) {
                    switch (command) {
                    // Idle: restores the initial speed so the next hold starts slowly again.
                    case 0:
                        time = defaultTime;
                        dS = defaultSpace;
                        if (show) {
                            StatusText.setText(" Please select and add other objects.");
                            show = false;
                        }
                        break;
                    // Holding a move button accelerates in two phases. First time drops by 20 per
                    // cycle: 200, 180 … 60, 40, that is eight moves at step 1. Then time stays at
                    // 40 and dS climbs by one per cycle up to 5 pixels.
                    case 1:
                        show = true;
                        // With All Objects toggled, the move is applied through the moveAll
                        // variant, which is still passed the selected index.
                        if (JTBAll.isSelected())
                            KI.moveAllUp(ObjectNumber, dS);
                        else
                            KI.moveUp(ObjectNumber, dS);
                        // Refreshes the X/Y fields after every step so the displayed position
                        // follows the move.
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    // Same acceleration as case 1 for the diagonal right-up direction.
                    case 2:
                        show = true;
                        if (JTBAll.isSelected())
                            KI.moveAllRightUp(ObjectNumber, dS);
                        else
                            KI.moveRightUp(ObjectNumber, dS);
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    // Same acceleration pattern for a plain right move.
                    case 3:
                        show = true;
                        if (JTBAll.isSelected())
                            KI.moveAllRight(ObjectNumber, dS);
                        else
                            KI.moveRight(ObjectNumber, dS);
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    case 4:
                        show = true;
                        if (JTBAll.isSelected())
                            KI.moveAllRightDown(ObjectNumber, dS);
                        else
                            KI.moveRightDown(ObjectNumber, dS);
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    case 5:
                        show = true;
                        if (JTBAll.isSelected())
                            KI.moveAllDown(ObjectNumber, dS);
                        else
                            KI.moveDown(ObjectNumber, dS);
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    // Left-down move, with the same speed-up rules as the other directions.
                    case 6:
                        show = true;
                        if (JTBAll.isSelected())
                            KI.moveAllLeftDown(ObjectNumber, dS);
                        else
                            KI.moveLeftDown(ObjectNumber, dS);
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    case 7:
                        show = true;
                        if (JTBAll.isSelected())
                            KI.moveAllLeft(ObjectNumber, dS);
                        else
                            KI.moveLeft(ObjectNumber, dS);
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    case 8:
                        show = true;
                        if (JTBAll.isSelected())
                            KI.moveAllLeftUp(ObjectNumber, dS);
                        else
                            KI.moveLeftUp(ObjectNumber, dS);
                        UpdateObjInfo();
                        if (time > 50) {
                            time -= 20;
                            break;
                        } else {
                            if (dS < 5)
                                dS++;
                        }
                        break;
                    // Turns only speed up the cycle, never the step: time falls 200, 180 … 40, 20
                    // and then stays at 20 because 20 is not above 30. The All Objects toggle is
                    // not consulted.
                    case 9:
                        show = true;
                        KI.turnLeft(ObjectNumber);
                        UpdateObjInfo();
                        if (time > 30) {
                            time -= 20;
                        }
                        break;
                    case 10:
                        show = true;
                        KI.turnRight(ObjectNumber);
                        UpdateObjInfo();
                        if (time > 30) {
                            time -= 20;
                        }
                        break;
                    case 11:
                        show = true;
                        // Tilts the object upward; like the left/right turns, this case changes
                        // only the delay.
                        KI.turnUp(ObjectNumber);
                        UpdateObjInfo();
                        if (time > 30) {
                            time -= 20;
                        }
                        break;
                    case 12:
                        show = true;
                        KI.turnDown(ObjectNumber);
                        UpdateObjInfo();
                        if (time > 30) {
                            time -= 20;
                        }
                        break;
                    // Shadow transparency up (SP): alpha B is lowered by one, floored at 0. The
                    // field shows 100 minus the value setAlphaB returns, e.g. 80 becomes 79 and
                    // the field shows 21.
                    case 21:
                        aB = KI.getAlphaB(ObjectNumber);
                        if (aB > 0) {
                            aB--;
                            TB.setText(String.valueOf(100 - KI.setAlphaB(ObjectNumber, aB)));
                            // Transparency steps accelerate by halving the delay, 200, 100, 50,
                            // and then stay at 50. These cases do not set show, so no status
                            // message follows them.
                            if (time > 50)
                                time /= 2;
                        }
                        break;
                    case 22:
                        aB = KI.getAlphaB(ObjectNumber);
                        // Shadow transparency down (SM): alpha B rises by one but never past 100.
                        if (aB < 100) {
                            aB++;
                            TB.setText(String.valueOf(100 - KI.setAlphaB(ObjectNumber, aB)));
                            if (time > 50)
                                time /= 2;
                        }
                        break;
                    // Head transparency up (HP), the same one-step change applied to alpha A with
                    // a floor of 0.
                    case 23:
                        aA = KI.getAlphaA(ObjectNumber);
                        if (aA > 0) {
                            aA--;
                            TA.setText(String.valueOf(100 - KI.setAlphaA(ObjectNumber, aA)));
                            if (time > 50)
                                time /= 2;
                        }
                        break;
                    // Head transparency down (HM), raising alpha A up to 100.
                    case 24:
                        aA = KI.getAlphaA(ObjectNumber);
                        if (aA < 100) {
                            aA++;
                            TA.setText(String.valueOf(100 - KI.setAlphaA(ObjectNumber, aA)));
                            if (time > 50)
                                time /= 2;
                        }
                        break;
                    }
                }
                // The sleep length is the current, possibly shortened, delay, which sets both the
                // repeat rate and the polling latency of a new command.
                Thread.sleep(time);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Listen for an action event
     *
     */
    ActionListener myListener = new ActionListener() {
        // Navigation buttons and the SN toggle are matched by source object first. Icon-only
        // buttons have an empty action command, so they cannot reach the command-string branch
        // below.
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == SN) {
                // Redraws the selection marker on or off for the current object without changing
                // the selection.
                KI.setShowNumber(SN.isSelected(), ObjectNumber);
            } else if (ae.getSource() == first) {
                // Jump to object 1. First and prev are always disabled afterwards, while next and
                // last are enabled only if the selection actually moved.
                if (ObjectNumber > 1) {
                    ObjectNumber = 1;
                    next.setEnabled(true);
                    last.setEnabled(true);
                }
                prev.setEnabled(false);
                first.setEnabled(false);
                // Shadow and head buttons are enabled only when KI reports the object's B or A
                // picture as present.
                EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                UpdateObjInfo();
                KI.setShowNumber(SN.isSelected(), ObjectNumber);
                // MoveID is a bit set from KI. Zero disables all movement; otherwise moves are
                // enabled and bits 2, 4 and 8 gate turn left/right, turn up/down and level. For
                // example, 10 = 8 + 2 enables moves, left/right turns and level, but not up/down
                // turns.
                int MoveID = KI.getMoveID(ObjectNumber);
                if (MoveID == 0) {
                    EnableMoveButtons(false);
                    EnableTurnLeftRightButtons(false);
                    EnableTurnUpDownButtons(false);
                    EnableLevelButtons(false);
                } else {
                    EnableMoveButtons(true);
                    if ((MoveID & 2) > 0)
                        EnableTurnLeftRightButtons(true);
                    else
                        EnableTurnLeftRightButtons(false);
                    if ((MoveID & 4) > 0)
                        EnableTurnUpDownButtons(true);
                    else
                        EnableTurnUpDownButtons(false);
                    if ((MoveID & 8) > 0)
                        EnableLevelButtons(true);
                    else
                        EnableLevelButtons(false);
                }
                StatusText.setText(" First object selected.");
            } else if (ae.getSource() == prev) {
                // Steps back one object. Reaching index 1 disables first and prev.
                if (ObjectNumber > 1) {
                    ObjectNumber--;
                    next.setEnabled(true);
                    last.setEnabled(true);
                }
                if (ObjectNumber == 1) {
                    prev.setEnabled(false);
                    first.setEnabled(false);
                }
                EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                UpdateObjInfo();
                KI.setShowNumber(SN.isSelected(), ObjectNumber);
                int MoveID = KI.getMoveID(ObjectNumber);
                if (MoveID == 0) {
                    EnableMoveButtons(false);
                    EnableTurnLeftRightButtons(false);
                    EnableTurnUpDownButtons(false);
                    EnableLevelButtons(false);
                } else {
                    EnableMoveButtons(true);
                    if ((MoveID & 2) > 0)
                        EnableTurnLeftRightButtons(true);
                    else
                        EnableTurnLeftRightButtons(false);
                    if ((MoveID & 4) > 0)
                        EnableTurnUpDownButtons(true);
                    else
                        EnableTurnUpDownButtons(false);
                    if ((MoveID & 8) > 0)
                        EnableLevelButtons(true);
                    else
                        EnableLevelButtons(false);
                }
                StatusText.setText(" Previous object selected.");
            } else if (ae.getSource() == next) {
                // Only acts when something is selected. It advances unless already at the count KI
                // reports, and disables next/last once the last index is reached.
                if (ObjectNumber > 0) {
                    prev.setEnabled(true);
                    first.setEnabled(true);
                    if (ObjectNumber < KI.getNumber())
                        ObjectNumber++;
                    if (ObjectNumber == KI.getNumber()) {
                        next.setEnabled(false);
                        last.setEnabled(false);
                    }
                    EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                    EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                    UpdateObjInfo();
                    KI.setShowNumber(SN.isSelected(), ObjectNumber);
                    int MoveID = KI.getMoveID(ObjectNumber);
                    if (MoveID == 0) {
                        EnableMoveButtons(false);
                        EnableTurnLeftRightButtons(false);
                        EnableTurnUpDownButtons(false);
                        EnableLevelButtons(false);
                    } else {
                        EnableMoveButtons(true);
                        if ((MoveID & 2) > 0)
                            EnableTurnLeftRightButtons(true);
                        else
                            EnableTurnLeftRightButtons(false);
                        if ((MoveID & 4) > 0)
                            EnableTurnUpDownButtons(true);
                        else
                            EnableTurnUpDownButtons(false);
                        if ((MoveID & 8) > 0)
                            EnableLevelButtons(true);
                        else
                            EnableLevelButtons(false);
                    }
                }
                StatusText.setText(" Next object selected.");
            } else if (ae.getSource() == last) {
                // Selects the highest index, i.e. KI.getNumber(), and enables the backward
                // buttons.
                if (ObjectNumber > 0) {
                    prev.setEnabled(true);
                    first.setEnabled(true);
                    ObjectNumber = KI.getNumber();
                    next.setEnabled(false);
                    last.setEnabled(false);
                    EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                    EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                    UpdateObjInfo();
                    KI.setShowNumber(SN.isSelected(), ObjectNumber);
                    int MoveID = KI.getMoveID(ObjectNumber);
                    if (MoveID == 0) {
                        EnableMoveButtons(false);
                        EnableTurnLeftRightButtons(false);
                        EnableTurnUpDownButtons(false);
                        EnableLevelButtons(false);
                    } else {
                        EnableMoveButtons(true);
                        if ((MoveID & 2) > 0)
                            EnableTurnLeftRightButtons(true);
                        else
                            EnableTurnLeftRightButtons(false);
                        if ((MoveID & 4) > 0)
                            EnableTurnUpDownButtons(true);
                        else
                            EnableTurnUpDownButtons(false);
                        if ((MoveID & 8) > 0)
                            EnableLevelButtons(true);
                        else
                            EnableLevelButtons(false);
                    }
                }
                StatusText.setText(" Last object selected.");
            } else if (ae.getActionCommand().length() > 0) {
                System.out.println(ae.getActionCommand());
                // JComboBox fires "comboBoxChanged"; the component name set in the constructor
                // decides which selector changed.
                if (ae.getActionCommand() == "comboBoxChanged") {
                    JComboBox JCB = (JComboBox) ae.getSource();
                    if (JCB.getName() == "Group") {
                        // The subgroup listener is detached while the box is emptied and refilled,
                        // so those item changes cannot run the SubGroup branch with a half-built
                        // list.
                        jCBSubGroup.removeActionListener(myListener);
                        while (jCBSubGroup.getItemCount() > 0)
                            jCBSubGroup.removeItemAt(0);
                        int i = 0;
                        // Subgroup keys are "Group<g>Sub<i>" read from i = 0 until the first
                        // missing index, e.g. group 2 reads Group2Sub0, Group2Sub1, … .
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub0";
                        PropValue = Prop.getProperty(PropName);
                        while (PropValue != null) {
                            jCBSubGroup.addItem(PropValue);
                            i++;
                            PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub" + i;
                            PropValue = Prop.getProperty(PropName);
                        }
                        while (jCBName.getItemCount() > 0)
                            jCBName.removeItemAt(0);
                        i = 0;
                        // Names are loaded for subgroup 0, matching the first subgroup that adding
                        // to the empty box leaves selected.
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub0Name" + i;
                        PropValue = Prop.getProperty(PropName);
                        while (PropValue != null) {
                            jCBName.addItem(PropValue);
                            i++;
                            PropName = "Group" + jCBGroup.getSelectedIndex()
                                    + "Sub0Name" + i;
                            PropValue = Prop.getProperty(PropName);
                        }
                        jCBSubGroup.addActionListener(myListener);
                    }
                    else if (JCB.getName() == "SubGroup") {
                        // Refills names for the chosen subgroup from keys "Group<g>Sub<s>Name<i>",
                        // again stopping at the first gap in the numbering.
                        while (jCBName.getItemCount() > 0)
                            jCBName.removeItemAt(0);
                        int i = 0;
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name" + i;
                        PropValue = Prop.getProperty(PropName);
                        while (PropValue != null) {
                            jCBName.addItem(PropValue);
                            i++;
                            PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                    + jCBSubGroup.getSelectedIndex() + "Name" + i;
                            PropValue = Prop.getProperty(PropName);
                        }
                    }
                    else if (JCB.getName() == "Spacing") {
                        // The spacing box holds the values 6 to 30 in order, so index + 6 is the
                        // spacing, e.g. index 4 gives 10 pixels. An index of -1 (no selection) is
                        // ignored.
                        if (jCBG.getSelectedIndex() >= 0)
                            KI.setGridspacing(jCBG.getSelectedIndex() + 6);
                    }
                }
                // Writes a kit file: R, G, B, T and the object count, each as a single byte via
                // write(int), followed by one serialized String per object in index order from 1.
                // Load Kit reads back in exactly this order.
                if (ae.getActionCommand() == "Save Kit") {
                    JFileChooser chooser = new JFileChooser(".");
                    ExampleFileFilter filter = new ExampleFileFilter();
                    filter.addExtension("KCD");
                    filter.setDescription("KitConstructor II Data File");
                    chooser.setFileFilter(filter);
                    chooser.setAcceptAllFileFilterUsed(false);
                    int returnVal = chooser.showSaveDialog(getComponent(0));
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        KCDFileName = chooser.getSelectedFile().getPath();
                        // Adds the extension when the chosen path lacks ".kcd", e.g. "drums"
                        // becomes "drums.kcd".
                        if (KCDFileName.lastIndexOf(".kcd") == -1)
                            KCDFileName = KCDFileName + ".kcd";
                        System.out.println("You chose to save this file: " + KCDFileName);
                        try (FileOutputStream fos = new FileOutputStream(KCDFileName)) {
                            // Closing the ObjectOutputStream flushes its buffer into fos. The
                            // try-with-resources then closes fos itself, including on errors.
                            ObjectOutputStream oos = new ObjectOutputStream(fos);
                            oos.write(R);
                            oos.write(G);
                            oos.write(B);
                            oos.write(T);
                            oos.write(KI.getNumber());
                            for (int i = 1; i <= KI.getNumber(); i++) {
                                oos.writeObject(KI.getKOString(i));
                            }
                            oos.close();
                            StatusText.setText(" KitConstructor II Data successfully saved.");
                        } catch (Exception gex) {
                            System.out.println("Exception: Writing KCD-File: "
                                    + gex.toString());
                            StatusText.setText(" Error: Writing KCD-File!");
                        }
                    } else
                        StatusText.setText(" Data not saved!");
                }
                // Loads a kit file written by Save Kit. The current objects are removed first, so
                // a read error after that point leaves the canvas partly filled.
                if (ae.getActionCommand() == "Load Kit") {
                    String str;
                    JFileChooser chooser = new JFileChooser(".");
                    ExampleFileFilter filter = new ExampleFileFilter();
                    filter.addExtension("kcd");
                    filter.setDescription("KitConstructor II Data File");
                    chooser.setFileFilter(filter);
                    chooser.setAcceptAllFileFilterUsed(false);
                    int returnVal = chooser.showOpenDialog(getComponent(0));
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        System.out.println("You chose to open this file: "
                                + chooser.getSelectedFile().getPath());
                        try (FileInputStream fis = new FileInputStream(chooser
                                    .getSelectedFile().getPath())) {
                            ObjectInputStream ois = new ObjectInputStream(fis);
                            // The stream filter lets String objects through and rejects any other
                            // serialized class. Checks that name no class (null serialClass) are
                            // left undecided.
                            ois.setObjectInputFilter(info -> info.serialClass() == null
                                    ? ObjectInputFilter.Status.UNDECIDED
                                    : info.serialClass() == String.class
                                            ? ObjectInputFilter.Status.ALLOWED
                                            : ObjectInputFilter.Status.REJECTED);
                            // The five header bytes are read in the order they were written;
                            // read() returns each as a value 0..255.
                            R = ois.read();
                            G = ois.read();
                            B = ois.read();
                            T = ois.read();
                            int Size = ois.read();
                            str = "";
                            // Deletes index 1 repeatedly until the count reaches zero, clearing
                            // the canvas before the objects are re-added.
                            while (KI.getNumber() > 0)
                                KI.deleteObject(1);
                            boolean Error = false;
                            // initLoad is called once before the addFromFile calls that rebuild
                            // each object from its saved string.
                            KI.initLoad();
                            for (int i = 0; i < Size; i++) {
                                str = (String) ois.readObject();
                                KI.addFromFile(str);
                                // Objects are appended, so the i-th string read becomes index i +
                                // 1, which is checked for a missing image file.
                                if (!KI.isPicOkay(i + 1))
                                    Error = true;
                            }
                            ois.close();
                            // Selects the last loaded object, which is why next and last are
                            // disabled and the backward buttons depend on there being more than
                            // one object.
                            ObjectNumber = KI.getNumber();
                            KI.repaint();
                            delButton.setEnabled(true);
                            JTBAll.setEnabled(true);
                            last.setEnabled(false);
                            next.setEnabled(false);
                            if (ObjectNumber > 1) {
                                first.setEnabled(true);
                                prev.setEnabled(true);
                            } else {
                                first.setEnabled(false);
                                prev.setEnabled(false);
                            }
                            UpdateObjInfo();
                            int MoveID = KI.getMoveID(ObjectNumber);
                            if (MoveID == 0) {
                                EnableMoveButtons(false);
                                EnableTurnLeftRightButtons(false);
                                EnableTurnUpDownButtons(false);
                                EnableLevelButtons(false);
                            } else {
                                EnableMoveButtons(true);
                                if ((MoveID & 2) > 0)
                                    EnableTurnLeftRightButtons(true);
                                else
                                    EnableTurnLeftRightButtons(false);
                                if ((MoveID & 4) > 0)
                                    EnableTurnUpDownButtons(true);
                                else
                                    EnableTurnUpDownButtons(false);
                                if ((MoveID & 8) > 0)
                                    EnableLevelButtons(true);
                                else
                                    EnableLevelButtons(false);
                            }
                            // Moves the sliders and preview to the loaded colour and transparency
                            // before the canvas background is set directly.
                            UpdateRGBT();
                            KI.setBGC(R, G, B);
                            if (Error)
                                StatusText.setText(" Error: At least one image file not found!");
                            else
                                StatusText
                                        .setText(" Kit successfully loaded. Please select and add other objects.");
                        } catch (Exception mex) {
                            System.out.println("Load-Exception: " + mex.toString());
                            StatusText.setText(" Error: Loading file!");
                        }
                    }
                }
                // The IGC toggle state is passed along so a newly shown grid uses the current
                // colour choice.
                if (ae.getActionCommand() == "Add Grid") {
                    KI.setGrid(JTBGrid.isSelected(), JTBIGC.isSelected());
                }
                if (ae.getActionCommand() == "IGC") {
                    KI.setGridToWhite(JTBIGC.isSelected());
                }
                // Exports the canvas picture to a PNG file, adding ".png" when the path lacks it.
                // KI.SaveImage reports success as a boolean.
                if (ae.getActionCommand() == "Save Image") {
                    JFileChooser chooser = new JFileChooser(".");
                    ExampleFileFilter filter = new ExampleFileFilter();
                    filter.addExtension("png");
                    filter.setDescription("Portable Network Graphics");
                    chooser.setFileFilter(filter);
                    chooser.setAcceptAllFileFilterUsed(false);
                    int returnVal = chooser.showSaveDialog(getComponent(0));
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        GraphicFileName = chooser.getSelectedFile().getPath();
                        if (GraphicFileName.lastIndexOf(".png") == -1)
                            GraphicFileName = GraphicFileName + ".png";
                        System.out.println("You chose to save this file: "
                                + GraphicFileName);
                        if (KI.SaveImage(GraphicFileName))
                            StatusText.setText(" Image saved");
                        else
                            StatusText.setText(" Error: Writing Graphic-File!");
                    } else
                        StatusText.setText(" Image not saved!");
                }
                // Deletes the selected object, or all objects after confirmation when All Objects
                // is toggled. With nothing selected, it only disables the delete controls.
                if (ae.getActionCommand() == "Delete") {
                    if (ObjectNumber > 0) {
                        // 2 cannot come from a YES_NO confirm dialog, which returns 0, 1 or -1. It
                        // therefore marks "single delete, no dialog asked".
                        int answer = 2;
                        if (JTBAll.isSelected())
                            answer = JOptionPane.showConfirmDialog(null,
                                    "Are you sure?", "Delete all Objects",
                                    JOptionPane.YES_NO_OPTION);
                        if (answer == JOptionPane.YES_OPTION || answer == 2) {
                            // deleteObject returns the index to select next. For delete-all, this
                            // call is repeated until it returns 0.
                            ObjectNumber = KI.deleteObject(ObjectNumber);
                            if (answer == JOptionPane.YES_OPTION) {
                                while (ObjectNumber > 0)
                                    ObjectNumber = KI.deleteObject(ObjectNumber);
                            }
                            setSelectionButtons();
                            StatusText.setText(" Object deleted");
                            // After removing the last object, every info field is cleared and
                            // every object control disabled, since no index is valid any more.
                            if (KI.getNumber() == 0) {
                                delButton.setEnabled(false);
                                JTBAll.setEnabled(false);
                                ObjNumber.setText("");
                                ObjGroup.setText("");
                                ObjName.setText("");
                                ObjLevel.setText("");
                                ObjX.setText("");
                                ObjY.setText("");
                                ObjRotation.setText("");
                                ObjTilt.setText("");
                                TA.setText("");
                                TB.setText("");
                                EnableMoveButtons(false);
                                EnableTurnLeftRightButtons(false);
                                EnableTurnUpDownButtons(false);
                                EnableLevelButtons(false);
                                EnableShadowButtons(false);
                                EnableHeadButtons(false);
                            } else {
                                EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                                EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                                UpdateObjInfo();
                                int MoveID = KI.getMoveID(ObjectNumber);
                                if (MoveID == 0) {
                                    EnableMoveButtons(false);
                                    EnableTurnLeftRightButtons(false);
                                    EnableTurnUpDownButtons(false);
                                    EnableLevelButtons(false);
                                } else {
                                    EnableMoveButtons(true);
                                    if ((MoveID & 2) > 0)
                                        EnableTurnLeftRightButtons(true);
                                    else
                                        EnableTurnLeftRightButtons(false);
                                    if ((MoveID & 4) > 0)
                                        EnableTurnUpDownButtons(true);
                                    else
                                        EnableTurnUpDownButtons(false);
                                    if ((MoveID & 8) > 0)
                                        EnableLevelButtons(true);
                                    else
                                        EnableLevelButtons(false);
                                }
                            }
                        }
                    } else {
                        delButton.setEnabled(false);
                        JTBAll.setEnabled(false);
                    }
                }
                // Builds one catalogue object from the selected group g, subgroup s and name n.
                // Each attribute is looked up most-specific first: "Group<g>Sub<s>Name<n>X", then
                // the subgroup default "Group<g>Sub<s>DefaultX", then the group default
                // "Group<g>DefaultX", then a built-in value.
                if (ae.getActionCommand() == "Add Object") {
                    if (jCBGroup.getSelectedIndex() < 0
                            || jCBSubGroup.getSelectedIndex() < 0
                            || jCBName.getSelectedIndex() < 0) {
                        StatusText
                                .setText(" Error: Selection not posible!");
                    } else {
                        // Objects from group index 0 are added with the move buttons disabled; any
                        // other group enables them.
                        if (jCBGroup.getSelectedIndex() > 0)
                            EnableMoveButtons(true);
                        else
                            EnableMoveButtons(false);
                        // DefaulShadow
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "DefaultShadow";
                        // The shadow default has no group-level fallback: a missing subgroup key
                        // gives 0.
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null)
                            DefaultShadow = Integer.parseInt(PropValue);
                        else
                            DefaultShadow = 0;
                        // DefaulMinLevel
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "DefaultMinLevel";
                        // Example: with g = 1 and s = 2, Group1Sub2DefaultMinLevel is tried first,
                        // then Group1DefaultMinLevel, and 0 if both are absent.
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            minLeveldefault = Integer.parseInt(PropValue);
                        } else {
                            PropName = "Group" + jCBGroup.getSelectedIndex()
                                    + "DefaultMinLevel";
                            PropValue = Prop.getProperty(PropName);
                            if (PropValue != null)
                                minLeveldefault = Integer
                                        .parseInt(PropValue);
                            else
                                minLeveldefault = 0;
                        }
                        // DefaulMaxLevel
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "DefaultMaxLevel";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            maxLeveldefault = Integer.parseInt(PropValue);
                        } else {
                            PropName = "Group" + jCBGroup.getSelectedIndex()
                                    + "DefaultMaxLevel";
                            PropValue = Prop.getProperty(PropName);
                            if (PropValue != null)
                                maxLeveldefault = Integer
                                        .parseInt(PropValue);
                            else
                                maxLeveldefault = 0;
                        }
                        // DefaultTurnLR
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "DefaultTurnLR";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            turnLRdefault = Integer.parseInt(PropValue);
                        } else {
                            PropName = "Group" + jCBGroup.getSelectedIndex()
                                    + "DefaultTurnLR";
                            PropValue = Prop.getProperty(PropName);
                            if (PropValue != null)
                                turnLRdefault = Integer.parseInt(PropValue);
                            else
                                turnLRdefault = 0;
                        }
                        // DefaultTurnUD
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "DefaultTurnUD";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            turnUDdefault = Integer.parseInt(PropValue);
                        } else {
                            PropName = "Group" + jCBGroup.getSelectedIndex()
                                    + "DefaultTurnUD";
                            PropValue = Prop.getProperty(PropName);
                            if (PropValue != null)
                                turnUDdefault = Integer.parseInt(PropValue);
                            else
                                turnUDdefault = 0;
                        }
                        // DefaultAlphaA
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "DefaultAlphaA";
                        // Alpha defaults fall back to 100 rather than 0, so an unconfigured object
                        // starts with its field showing 0.
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            aAdefault = Integer.parseInt(PropValue);
                        } else {
                            PropName = "Group" + jCBGroup.getSelectedIndex()
                                    + "DefaultAlphaA";
                            PropValue = Prop.getProperty(PropName);
                            if (PropValue != null)
                                aAdefault = Integer.parseInt(PropValue);
                            else
                                aAdefault = 100;
                        }
                        // Default AlphaB
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "DefaultAlphaB";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            aBdefault = Integer.parseInt(PropValue);
                        } else {
                            PropName = "Group" + jCBGroup.getSelectedIndex()
                                    + "DefaultAlphaB";
                            PropValue = Prop.getProperty(PropName);
                            if (PropValue != null)
                                aBdefault = Integer.parseInt(PropValue);
                            else
                                aBdefault = 100;
                        }
                        // Name|MinLevel
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name"
                                + jCBName.getSelectedIndex() + "MinLevel";
                        // Per-name values override the defaults just computed, e.g.
                        // Group1Sub2Name3MinLevel for name index 3.
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null)
                            minLevel = Integer.parseInt(PropValue);
                        else
                            minLevel = minLeveldefault;
                        // Name|MaxLevel
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name"
                                + jCBName.getSelectedIndex() + "MaxLevel";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null)
                            maxLevel = Integer.parseInt(PropValue);
                        else
                            maxLevel = maxLeveldefault;
                        // Name|TurnLR
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name"
                                + jCBName.getSelectedIndex() + "TurnLR";
                        // Turn buttons are enabled from the final turnLR value, whether it came
                        // from the name key or the default.
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            turnLR = Integer.parseInt(PropValue);
                            if (turnLR > 0)
                                EnableTurnLeftRightButtons(true);
                            else
                                EnableTurnLeftRightButtons(false);
                        } else {
                            turnLR = turnLRdefault;
                            if (turnLR > 0)
                                EnableTurnLeftRightButtons(true);
                            else
                                EnableTurnLeftRightButtons(false);
                        }
                        // Name|TurnUD
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name"
                                + jCBName.getSelectedIndex() + "TurnUD";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null) {
                            turnUD = Integer.parseInt(PropValue);
                            if (turnUD > 0)
                                EnableTurnUpDownButtons(true);
                            else
                                EnableTurnUpDownButtons(false);
                        } else {
                            turnUD = turnUDdefault;
                            if (turnUD > 0)
                                EnableTurnUpDownButtons(true);
                            else
                                EnableTurnUpDownButtons(false);
                        }
                        // Name|Imag
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name"
                                + jCBName.getSelectedIndex() + "Imag";
                        // The image reference has no default; a missing key passes null to
                        // addKitObject.
                        Imag = Prop.getProperty(PropName);
                        // Level buttons are only useful when the object has a range of levels to
                        // move through.
                        if (minLevel != maxLevel)
                            EnableLevelButtons(true);
                        else
                            EnableLevelButtons(false);
                        // Group and Name are the display strings of the chosen entries, stored
                        // with the object and shown in the info row.
                        Group = Prop.getProperty("Group" + jCBGroup.getSelectedIndex());
                        Name = Prop.getProperty("Group" + jCBGroup.getSelectedIndex()
                                + "Sub" + jCBSubGroup.getSelectedIndex()
                                + "Name" + jCBName.getSelectedIndex());
                        // Name|AlphaA
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name"
                                + jCBName.getSelectedIndex() + "AlphaA";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null)
                            aA = Integer.parseInt(PropValue);
                        else
                            aA = aAdefault;
                        // Name|AlphaB
                        PropName = "Group" + jCBGroup.getSelectedIndex() + "Sub"
                                + jCBSubGroup.getSelectedIndex() + "Name"
                                + jCBName.getSelectedIndex() + "AlphaB";
                        PropValue = Prop.getProperty(PropName);
                        if (PropValue != null)
                            aB = Integer.parseInt(PropValue);
                        else
                            aB = aBdefault;
                        // The returned index becomes the selection. It is not assumed to be the
                        // last index, which is why the next/last state is computed from the count
                        // below.
                        ObjectNumber = KI.addKitObject(Group, Name, minLevel,
                                maxLevel, turnLR, turnUD, Imag, aA, aB,
                                DefaultShadow);
                        delButton.setEnabled(true);
                        JTBAll.setEnabled(true);
                        if (ObjectNumber > 1) {
                            first.setEnabled(true);
                            prev.setEnabled(true);
                        } else {
                            first.setEnabled(false);
                            prev.setEnabled(false);
                        }
                        if (ObjectNumber == KI.getNumber()) {
                            last.setEnabled(false);
                            next.setEnabled(false);
                        } else {
                            last.setEnabled(true);
                            next.setEnabled(true);
                        }
                        EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                        EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                        // Background transparency is reapplied only for objects whose minLevel is
                        // 0. Other objects are told they can now be moved.
                        if (KI.isPicOkay(ObjectNumber)) {
                            if (minLevel == 0) {
                                KI.setAlpha(100 - T);
                                StatusText
                                        .setText(" New object added. Now you can increase the transparency.");
                            } else
                                StatusText
                                        .setText(" New object added. Now you can move the object.");
                        } else {
                            StatusText
                                    .setText(" Error: File not found! Please delete Object.");
                        }
                        UpdateObjInfo();
                    }
                }
                // Reads the dialog's results only after setVisible returns and only when isOk
                // reports confirmation.
                if (ae.getActionCommand() == "Add Text") {
                    TextDialog TD = new TextDialog();
                    TD.setVisible(true);
                    if (TD.isOk()) {
                        Name = TD.getOutput();
                        // For text objects, Imag carries the font name and aA the value from
                        // getCC, passed as the last argument of addTextObject.
                        Imag = TD.getTFont();
                        int Attribut = TD.getAttribut();
                        int Size = TD.getTSize();
                        aA = TD.getCC();
                        ObjectNumber = KI.addTextObject(Name, Imag, Attribut,
                                Size, aA);
                        // Text objects always get moving and left/right turning. The up/down turn
                        // and level buttons keep whatever state they had.
                        EnableMoveButtons(true);
                        EnableTurnLeftRightButtons(true);
                        delButton.setEnabled(true);
                        JTBAll.setEnabled(true);
                        EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                        EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                        if (ObjectNumber > 1) {
                            first.setEnabled(true);
                            prev.setEnabled(true);
                        } else {
                            first.setEnabled(false);
                            prev.setEnabled(false);
                        }
                        if (ObjectNumber == KI.getNumber()) {
                            last.setEnabled(false);
                            next.setEnabled(false);
                        } else {
                            last.setEnabled(true);
                            next.setEnabled(true);
                        }
                        EnableShadowButtons(KI.isBPicOkay(ObjectNumber));
                        EnableHeadButtons(KI.isAPicOkay(ObjectNumber));
                        StatusText
                                .setText(" New text object added. Now you can move the object.");
                        UpdateObjInfo();
                    }
                }
            }
        }
    };

    /**
     *
     * Listen for a mouse event
     *
     */
    public static class MyMouseListener extends MouseAdapter {
        /**
         * Static listener that reaches the frame through this reference. The same class serves
         * both the canvas and every command button, each button with its own instance.
         */
        private final KitConstructor owner;

        public MyMouseListener(KitConstructor owner) {
            this.owner = owner;
        }

        /**
         *
         * Mouse pressed on something
         *
         * @param evt
         *            MouseEvent
         */
        public void mousePressed(MouseEvent evt) {
            // Any source other than the canvas is one of the named command buttons, so the cast
            // below relies on this listener being added only to JButtons and KI.
            if (evt.getSource() != owner.KI) {
                if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    JButton b = (JButton) evt.getSource();
                    // Press only starts a command; the run() thread repeats it until mouseReleased
                    // sets command back to 0.
                    if (b.getName() == "Up")
                        owner.command = 1;
                    else if (b.getName() == "RightUp")
                        owner.command = 2;
                    else if (b.getName() == "Right")
                        owner.command = 3;
                    else if (b.getName() == "RightDown")
                        owner.command = 4;
                    else if (b.getName() == "Down")
                        owner.command = 5;
                    else if (b.getName() == "LeftDown")
                        owner.command = 6;
                    else if (b.getName() == "Left")
                        owner.command = 7;
                    else if (b.getName() == "LeftUp")
                        owner.command = 8;
                    else if (b.getName() == "TurnLeft")
                        owner.command = 9;
                    else if (b.getName() == "TurnRight")
                        owner.command = 10;
                    else if (b.getName() == "TurnUp")
                        owner.command = 11;
                    else if (b.getName() == "TurnDown")
                        owner.command = 12;
                    else if (b.getName() == "LevelUp") {
                        // Level changes happen once per press instead of repeating, so they are
                        // applied here directly rather than through command.
                        owner.KI.levelUp(owner.ObjectNumber);
                        owner.UpdateObjInfo();
                    } else if (b.getName() == "LevelDown") {
                        owner.KI.levelDown(owner.ObjectNumber);
                        owner.UpdateObjInfo();
                    } else if (b.getName() == "SP")
                        owner.command = 21;
                    else if (b.getName() == "SM")
                        owner.command = 22;
                    else if (b.getName() == "HP")
                        owner.command = 23;
                    else if (b.getName() == "HM")
                        owner.command = 24;
                }
            } else if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0
                    && owner.SN.isSelected()) {
                if (owner.JTBAll.isSelected())
                    owner.KI
                            .placeObjects(owner.ObjectNumber, evt.getX(), evt
                                    .getY());
                else
                    owner.KI.placeObject(owner.ObjectNumber, evt.getX(), evt
                            .getY());
                owner.UpdateObjInfo();
            }
        }

        /**
         *
         * Mouse released on something
         *
         * @param evt
         *            MouseEvent
         */
        public void mouseReleased(MouseEvent evt) {
            // The release is delivered to the component that got the press, even if the pointer
            // has left it, so this branch also ends a hold that drifted off the button.
            if (evt.getSource() == owner.KI) {
                if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    // A left release on the canvas finishes a drag by placing the object once more
                    // at the final point.
                    if (owner.SN.isSelected()) {
                        if (owner.JTBAll.isSelected())
                            owner.KI.placeObjects(owner.ObjectNumber, evt
                                    .getX(), evt.getY());
                        else
                            owner.KI.placeObject(owner.ObjectNumber, evt
                                    .getX(), evt.getY());
                        owner.UpdateObjInfo();
                    }
                } else if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    owner.ObjectNumber = owner.KI.selectObject(
                            owner.ObjectNumber, evt.getX(), evt.getY());
                    owner.UpdateObjInfo();
                    owner.setSelectionButtons();
                    owner.EnableShadowButtons(owner.KI
                            .isBPicOkay(owner.ObjectNumber));
                    owner.EnableHeadButtons(owner.KI
                            .isAPicOkay(owner.ObjectNumber));
                    int MoveID = owner.KI.getMoveID(owner.ObjectNumber);
                    if (MoveID == 0) {
                        owner.EnableMoveButtons(false);
                        owner.EnableTurnLeftRightButtons(false);
                        owner.EnableTurnUpDownButtons(false);
                        owner.EnableLevelButtons(false);
                    } else {
                        owner.EnableMoveButtons(true);
                        if ((MoveID & 2) > 0)
                            owner.EnableTurnLeftRightButtons(true);
                        else
                            owner.EnableTurnLeftRightButtons(false);
                        if ((MoveID & 4) > 0)
                            owner.EnableTurnUpDownButtons(true);
                        else
                            owner.EnableTurnUpDownButtons(false);
                        if ((MoveID & 8) > 0)
                            owner.EnableLevelButtons(true);
                        else
                            owner.EnableLevelButtons(false);
                    }
                }
            } else if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
                owner.command = 0;
        }
    }

    /**
     * Inner listener, so it reads the frame's fields directly. Only mouseDragged has any effect.
     */
    public class MyMMListener implements MouseMotionListener {

        public void mouseMoved(MouseEvent e) {
        }

        public void mouseDragged(MouseEvent e) {
            // With the left button held and SN toggled, each drag event places the object, or all
            // objects, at the pointer so it follows the mouse.
            if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0
                    && SN.isSelected()) {
                if (JTBAll.isSelected())
                    KI.placeObjects(ObjectNumber, e.getX(), e.getY());
                else
                    KI.placeObject(ObjectNumber, e.getX(), e.getY());
                UpdateObjInfo();
            }

        }
    }

    // Update Paint
    public void paint(Graphics g) {
        // Layout with a null layout manager is absolute, so this override repositions everything
        // whenever the frame size differs from the last recorded one, then paints normally.
        boolean updateSize = false;
        WinX = getWidth();
        WinY = getHeight();
        if (WinX != WindowX || WinY != WindowY) {
            // Sizes below 800 x 572 are raised to the minimum, a message is shown and the frame is
            // resized. For example, 700 x 600 becomes 800 x 600, and 900 x 500 becomes 900 x 572.
            if (WinX < 800) {
                WinX = 800;
                if (WinY < 572) {
                    WinY = 572;
                }
                updateSize = true;
                JOptionPane.showMessageDialog(null,
                        "The size of the window is too small !!!",
                        "Information", JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (WinY < 572) {
                    WinY = 572;
                    updateSize = true;
                    JOptionPane.showMessageDialog(null,
                            "The size of the window is too small !!!",
                            "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
            // The clamped size becomes the recorded size, so the next paint with an unchanged size
            // skips this block.
            WindowX = WinX;
            WindowY = WinY;
            PicSizeX = WindowX - X_Right;
            PicSizeY = WindowY - Y_Down;
            X_Button = PicSizeX + 21;
            Y_Button = PicSizeY - 137;
            // setSize is needed only when the size was clamped, because otherwise the frame
            // already has WinX x WinY.
            if (updateSize)
                setSize(WindowX, WindowY);
            // All bounds below repeat the constructor's formulas. A change to one place must be
            // mirrored in the other, or the layout will jump on the first resize.
            KI.setBounds(10, 10, PicSizeX + 1, PicSizeY + 1);
            KI.resize(0, 0, PicSizeX, PicSizeY);
            leftUpButton.setBounds(X_Button, Y_Button, 29, 29);
            upButton.setBounds(X_Button + 30, Y_Button, 29, 29);
            rightUpButton.setBounds(X_Button + 60, Y_Button, 29, 29);
            leftButton.setBounds(X_Button, Y_Button + 30, 29, 29);
            rightButton.setBounds(X_Button + 60, Y_Button + 30, 29, 29);
            leftDownButton.setBounds(X_Button, Y_Button + 60, 29, 29);
            downButton.setBounds(X_Button + 30, Y_Button + 60, 29, 29);
            rightDownButton.setBounds(X_Button + 60, Y_Button + 60, 29, 29);
            turnRightButton.setBounds(X_Button + 104, Y_Button, 36, 29);
            turnLeftButton.setBounds(X_Button + 141, Y_Button, 36, 29);
            turnUpButton.setBounds(X_Button + 104, Y_Button + 30, 36, 29);
            turnDownButton.setBounds(X_Button + 141, Y_Button + 30, 36, 29);
            levelUpButton.setBounds(X_Button + 104, Y_Button + 60, 36, 29);
            levelDownButton.setBounds(X_Button + 141, Y_Button + 60, 36, 29);
            HM.setBounds(X_Button + 104, Y_Button + 120, 36, 29);
            HP.setBounds(X_Button + 141, Y_Button + 120, 36, 29);
            SM.setBounds(X_Button + 104, Y_Button + 90, 36, 29);
            SP.setBounds(X_Button + 141, Y_Button + 90, 36, 29);
            // Statusbox
            StatusText.setBounds(10, WindowY - 68, PicSizeX + 1, 25);
            // delta is the width of the info row left for the group and name fields, e.g. 800 -
            // 214 - 250 = 336. This gives a group field 336 / 2 - 20 = 148 pixels wide.
            int delta = WindowX - X_Right - 250;
            ObjLabel[0].setBounds(16, WindowY - 122, 30, 20);
            ObjLabel[1].setBounds(9 + delta / 4, WindowY - 122, 40, 20);
            ObjLabel[2].setBounds(11 + 3 * delta / 4, WindowY - 122, 40, 20);
            ObjLabel[3].setBounds(WindowX - X_Right - 213, WindowY - 122, 80,
                    20);
            ObjLabel[4].setBounds(WindowX - X_Right - 170, WindowY - 122, 80,
                    20);
            ObjLabel[5].setBounds(WindowX - X_Right - 135, WindowY - 122, 80,
                    20);
            ObjLabel[6].setBounds(WindowX - X_Right - 106, WindowY - 122, 80,
                    20);
            ObjLabel[7].setBounds(WindowX - X_Right - 77, WindowY - 122, 80, 20);
            ObjLabel[8].setBounds(WindowX - X_Right - 39, WindowY - 122, 80, 20);
            ObjLabel[9].setBounds(WindowX - X_Right - 9, WindowY - 122, 80, 20);
            // Rest
            ObjNumber.setBounds(10, WindowY - 102, 26, 24);
            ObjGroup.setBounds(37, WindowY - 102, delta / 2 - 20, 24);
            ObjName.setBounds(18 + delta / 2, WindowY - 102, delta / 2 + 17, 24);
            ObjLevel.setBounds(WindowX - X_Right - 214, WindowY - 102, 30, 24);
            ObjX.setBounds(WindowX - X_Right - 183, WindowY - 102, 34, 24);
            ObjY.setBounds(WindowX - X_Right - 148, WindowY - 102, 34, 24);
            ObjRotation.setBounds(WindowX - X_Right - 113, WindowY - 102, 34, 24);
            ObjTilt.setBounds(WindowX - X_Right - 78, WindowY - 102, 29, 24);
            TB.setBounds(WindowX - X_Right - 48, WindowY - 102, 29, 24);
            TA.setBounds(WindowX - X_Right - 18, WindowY - 102, 29, 24);
            // Buttons
            saveButton.setBounds(WindowX - X_Right + 21, WindowY - 68,
                    X_Right - 125, 25);
            JTBGrid.setBounds(WindowX - X_Right + 21, 10, 71, 24);
            JTBIGC.setBounds(WindowX - X_Right + 93, 10, 48, 24);
            jCBG.setBounds(WindowX - X_Right + 142, 10, 56, 24);
            SN.setBounds(X_Button + 30, Y_Button + 30, 29, 29);
            first.setBounds(WindowX - X_Right + 21, WindowY - 102, 22, 24);
            prev.setBounds(WindowX - X_Right + 44, WindowY - 102, 21, 24);
            next.setBounds(WindowX - X_Right + 66, WindowY - 102, 21, 24);
            last.setBounds(WindowX - X_Right + 88, WindowY - 102, 22, 24);
            delButton.setBounds(WindowX - X_Right + 21, Y_Button + 120,
                    X_Right - 125, 29);
            JTBAll.setBounds(WindowX - X_Right + 21, Y_Button + 90,
                    X_Right - 125, 29);
            loadKitButton.setBounds(WindowX - X_Right + 125, WindowY - 102, 73,
                    24);
            saveKitButton.setBounds(WindowX - X_Right + 125, WindowY - 68, 73,
                    25);
            // Slider
            sR.setBounds(WindowX - X_Right + 15, 218, X_Right - 25, 20);
            sG.setBounds(WindowX - X_Right + 15, 238, X_Right - 25, 20);
            sB.setBounds(WindowX - X_Right + 15, 258, X_Right - 25, 20);
            sT.setBounds(WindowX - X_Right + 15, 173, X_Right - 25, 20);
            // Label
            BGCL.setBounds(WindowX - X_Right + 25, 198, 160, 20);
            A.setBounds(WindowX - X_Right + 25, 153, 150, 20);
            // Y offset of the object selection area
            int ySelect = 34;
            // Buttons
            addButton.setBounds(WindowX - X_Right + 21, ySelect + 95,
                    X_Right - 107, 24);
            addTextButton.setBounds(WindowX - X_Right + 129, ySelect + 95,
                    X_Right - 145, 24);
            // Labels
            SelectLabel.setBounds(WindowX - X_Right + 25, ySelect, 125, 20);
            // Combobox
            jCBGroup.setBounds(WindowX - X_Right + 21, ySelect + 20,
                    X_Right - 37, 24);
            jCBSubGroup.setBounds(WindowX - X_Right + 21, ySelect + 45,
                    X_Right - 37, 24);
            jCBName.setBounds(WindowX - X_Right + 21, ySelect + 70,
                    X_Right - 37, 24);
            // Color Bar
            cb.setBounds(WindowX - X_Right + 21, 280, X_Right - 38, 11);
            KI.setSize(WindowX, WindowY);
        }
        // Children are painted only after their bounds are updated, so the frame never paints with
        // the old layout.
        super.paint(g);
    }

    /**
     *
     * Constructor
     *
     */
    public KitConstructor() {
        // Loads settings, verifies the configuration checksum and builds every component with
        // absolute bounds. CheckOk is left set or unset for run() to act on later.
        super("DF KitConstructor   Version 1.02");
        String Status = " Starting Application. Please wait ...";
        int counter;
        int check = 0;
        int FileCheck = 1;
        Prop = new Properties();
        // Window size and start timeout come from Config.pro. Any failure in loading or parsing
        // falls to the catch, keeps the defaults and shows an error status.
        try (FileInputStream fis = new FileInputStream("Config.pro")) {
            Prop.load(fis);
            WindowX = Integer.parseInt(Prop.getProperty("WindowX"));
            if (WindowX < 800) {
                WindowX = 800;
            }
            WindowY = Integer.parseInt(Prop.getProperty("WindowY"));
            if (WindowY < 572) {
                WindowY = 572;
            }
            StartTimeout = Integer.parseInt(Prop.getProperty("StartTimeout"));
        } catch (Exception e) {
            System.out.println("Exception: Config.pro missing");
            Status = " Error: Configuration file not found!";
        }
        // Checksumme berechnen
        counter = 0;
        // The checksum is computed from the raw bytes. Bytes before the first '$' are only
        // counted, and each byte after it, including later '$' characters, is XORed into check.
        try {
            boolean Start = false;
            FileInputStream cfis = new FileInputStream("Config.pro");
            int input = cfis.read();
            while (input != -1) {
                if (input == '$') {
                    Start = true;
                } else if (!Start)
                    counter++;
                input = cfis.read();
                if (input != -1) {
                    if (Start)
                        check ^= input;
                }
            }
            // Spreads the XOR value, e.g. XOR 5 gives (5 + 1) * 123 + 5 = 743. This must equal the
            // Check property.
            check = (check + 1) * 123 + check;
            cfis.close();
        } catch (Exception e) {
        }
        // Checksumme prüfen
        try {
            // If Check is missing or not a number, FileCheck stays 1. With a missing file, check
            // stays 0, so the comparison fails and CheckOk stays false.
            FileCheck = Integer.parseInt(Prop.getProperty("Check"));
        } catch (Exception e) {
        }
        // The file is also rejected when more than 256 bytes come before the '$' marker.
        if ((FileCheck != check) || (counter > 256)) {
            System.out.println("Exception: Config.pro is manipulated!");
            System.out.println("Download a new configuration file!");
            Status = " Error: Configuration file is manipulated!";
        } else
            CheckOk = true;
        // Records the initial size so the first paint() sees no change and keeps this layout.
        WinX = WindowX;
        WinY = WindowY;
        PicSizeX = WindowX - X_Right;
        PicSizeY = WindowY - Y_Down;
        X_Button = PicSizeX + 21;
        Y_Button = PicSizeY - 137;
        setSize(WindowX, WindowY);
        // Listener
        addWindowListener(new CloseListener());
        // The null layout means every component needs explicit bounds, which is why paint()
        // recomputes them.
        getContentPane().setLayout(null);
        KI = new KitImage(0, 0, PicSizeX, PicSizeY);
        KI.setBounds(10, 10, PicSizeX + 1, PicSizeY + 1);
        // The canvas gets both listeners: presses and releases for placing and selecting, and
        // drags for moving an object with the mouse.
        KI.addMouseListener(new MyMouseListener(this));
        KI.addMouseMotionListener(new MyMMListener());
        getContentPane().add(KI);
        // Buttons, Icons Up
        Icon icon = new ImageIcon("LeftUp.gif");
        leftUpButton = new JButton(icon);
        leftUpButton.setName("LeftUp");
        leftUpButton.addMouseListener(new MyMouseListener(this));
        leftUpButton.setMargin(new Insets(2, 5, 2, 5));
        leftUpButton.setBounds(X_Button, Y_Button, 29, 29);
        leftUpButton.setToolTipText("Move left and up");
        // Every object control starts disabled and is enabled only once an object is selected or
        // added.
        leftUpButton.setEnabled(false);
        getContentPane().add(leftUpButton);
        icon = new ImageIcon("Up.gif");
        upButton = new JButton(icon);
        upButton.setName("Up");
        upButton.addMouseListener(new MyMouseListener(this));
        upButton.setMargin(new Insets(2, 5, 2, 5));
        upButton.setBounds(X_Button + 30, Y_Button, 29, 29);
        upButton.setToolTipText("Move up");
        upButton.setEnabled(false);
        getContentPane().add(upButton);
        icon = new ImageIcon("RightUp.gif");
        rightUpButton = new JButton(icon);
        rightUpButton.setName("RightUp");
        rightUpButton.addMouseListener(new MyMouseListener(this));
        rightUpButton.setMargin(new Insets(2, 5, 2, 5));
        rightUpButton.setBounds(X_Button + 60, Y_Button, 29, 29);
        rightUpButton.setToolTipText("Move right and up");
        rightUpButton.setEnabled(false);
        getContentPane().add(rightUpButton);
        // Buttons, Icons Center
        icon = new ImageIcon("Left.gif");
        leftButton = new JButton(icon);
        leftButton.setName("Left");
        leftButton.addMouseListener(new MyMouseListener(this));
        leftButton.setMargin(new Insets(2, 5, 2, 5));
        leftButton.setBounds(X_Button, Y_Button + 30, 29, 29);
        leftButton.setToolTipText("Move left");
        leftButton.setEnabled(false);
        getContentPane().add(leftButton);
        icon = new ImageIcon("Right.gif");
        rightButton = new JButton(icon);
        rightButton.setName("Right");
        rightButton.addMouseListener(new MyMouseListener(this));
        rightButton.setMargin(new Insets(2, 5, 2, 5));
        rightButton.setBounds(X_Button + 60, Y_Button + 30, 29, 29);
        rightButton.setToolTipText("Move right");
        rightButton.setEnabled(false);
        getContentPane().add(rightButton);
        // Buttons, Icons Down
        icon = new ImageIcon("LeftDown.gif");
        leftDownButton = new JButton(icon);
        leftDownButton.setName("LeftDown");
        leftDownButton.addMouseListener(new MyMouseListener(this));
        leftDownButton.setMargin(new Insets(2, 5, 2, 5));
        leftDownButton.setBounds(X_Button, Y_Button + 60, 29, 29);
        leftDownButton.setToolTipText("Move left and down");
        leftDownButton.setEnabled(false);
        getContentPane().add(leftDownButton);
        icon = new ImageIcon("Down.gif");
        downButton = new JButton(icon);
        downButton.setName("Down");
        downButton.addMouseListener(new MyMouseListener(this));
        downButton.setMargin(new Insets(2, 5, 2, 5));
        downButton.setBounds(X_Button + 30, Y_Button + 60, 29, 29);
        downButton.setToolTipText("Move down");
        downButton.setEnabled(false);
        getContentPane().add(downButton);
        icon = new ImageIcon("RightDown.gif");
        rightDownButton = new JButton(icon);
        rightDownButton.setName("RightDown");
        rightDownButton.addMouseListener(new MyMouseListener(this));
        rightDownButton.setMargin(new Insets(2, 5, 2, 5));
        rightDownButton.setBounds(X_Button + 60, Y_Button + 60, 29, 29);
        rightDownButton.setToolTipText("Move right and down");
        rightDownButton.setEnabled(false);
        getContentPane().add(rightDownButton);
        // Buttons, turnRight, turnLeft
        icon = new ImageIcon("TurnRight.gif");
        // The right-turn button sits left of the left-turn button; its name "TurnRight" still maps
        // to command 10.
        turnRightButton = new JButton(icon);
        turnRightButton.setName("TurnRight");
        turnRightButton.addMouseListener(new MyMouseListener(this));
        turnRightButton.setMargin(new Insets(2, 5, 2, 5));
        turnRightButton.setBounds(X_Button + 104, Y_Button, 36, 29);
        turnRightButton.setToolTipText("Rotate right");
        turnRightButton.setEnabled(false);
        getContentPane().add(turnRightButton);
        icon = new ImageIcon("TurnLeft.gif");
        turnLeftButton = new JButton(icon);
        turnLeftButton.setName("TurnLeft");
        turnLeftButton.addMouseListener(new MyMouseListener(this));
        turnLeftButton.setMargin(new Insets(2, 5, 2, 5));
        turnLeftButton.setBounds(X_Button + 141, Y_Button, 36, 29);
        turnLeftButton.setToolTipText("Rotate left");
        turnLeftButton.setEnabled(false);
        getContentPane().add(turnLeftButton);
        // Buttons, turnUp, turnDown
        icon = new ImageIcon("turnUp.gif");
        turnUpButton = new JButton(icon);
        turnUpButton.setName("TurnUp");
        turnUpButton.addMouseListener(new MyMouseListener(this));
        turnUpButton.setMargin(new Insets(2, 5, 2, 5));
        turnUpButton.setBounds(X_Button + 104, Y_Button + 30, 36, 29);
        turnUpButton.setToolTipText("Turn up");
        turnUpButton.setEnabled(false);
        getContentPane().add(turnUpButton);
        icon = new ImageIcon("turnDown.gif");
        turnDownButton = new JButton(icon);
        turnDownButton.setName("TurnDown");
        turnDownButton.addMouseListener(new MyMouseListener(this));
        turnDownButton.setMargin(new Insets(2, 5, 2, 5));
        turnDownButton.setBounds(X_Button + 141, Y_Button + 30, 36, 29);
        turnDownButton.setToolTipText("Turn down");
        turnDownButton.setEnabled(false);
        getContentPane().add(turnDownButton);
        // LevelButtons
        icon = new ImageIcon("LevelUp.gif");
        levelUpButton = new JButton(icon);
        levelUpButton.setName("LevelUp");
        levelUpButton.addMouseListener(new MyMouseListener(this));
        levelUpButton.setMargin(new Insets(2, 5, 2, 5));
        levelUpButton.setBounds(X_Button + 104, Y_Button + 60, 36, 29);
        levelUpButton.setToolTipText("Level up");
        levelUpButton.setEnabled(false);
        getContentPane().add(levelUpButton);
        icon = new ImageIcon("LevelDown.gif");
        levelDownButton = new JButton(icon);
        levelDownButton.setName("LevelDown");
        levelDownButton.addMouseListener(new MyMouseListener(this));
        levelDownButton.setMargin(new Insets(2, 5, 2, 5));
        levelDownButton.setBounds(X_Button + 141, Y_Button + 60, 36, 29);
        levelDownButton.setToolTipText("Level down");
        levelDownButton.setEnabled(false);
        getContentPane().add(levelDownButton);
        // Transparency left set
        icon = new ImageIcon("HM.gif");
        HM = new JButton(icon);
        HM.setName("HM");
        HM.addMouseListener(new MyMouseListener(this));
        HM.setMargin(new Insets(2, 5, 2, 5));
        HM.setBounds(X_Button + 104, Y_Button + 120, 36, 29);
        HM.setToolTipText("Decrease head transparency");
        HM.setEnabled(false);
        getContentPane().add(HM);
        icon = new ImageIcon("HP.gif");
        HP = new JButton(icon);
        HP.setName("HP");
        HP.addMouseListener(new MyMouseListener(this));
        HP.setMargin(new Insets(2, 5, 2, 5));
        HP.setBounds(X_Button + 141, Y_Button + 120, 36, 29);
        HP.setToolTipText("Increase head transparency");
        HP.setEnabled(false);
        getContentPane().add(HP);
        // ----
        icon = new ImageIcon("SM.gif");
        SM = new JButton(icon);
        SM.setName("SM");
        SM.addMouseListener(new MyMouseListener(this));
        SM.setMargin(new Insets(2, 5, 2, 5));
        SM.setBounds(X_Button + 104, Y_Button + 90, 36, 29);
        SM.setToolTipText("Decrease shadow transparency");
        SM.setEnabled(false);
        getContentPane().add(SM);
        icon = new ImageIcon("SP.gif");
        SP = new JButton(icon);
        SP.setName("SP");
        SP.addMouseListener(new MyMouseListener(this));
        SP.setMargin(new Insets(2, 5, 2, 5));
        SP.setBounds(X_Button + 141, Y_Button + 90, 36, 29);
        SP.setToolTipText("Increase shadow transparency");
        SP.setEnabled(false);
        getContentPane().add(SP);
        // Statustext
        StatusText = new JTextField();
        StatusText.setToolTipText("Status");
        StatusText.setEditable(false);
        StatusText.setFont(new Font("Dialog", Font.PLAIN, 12));
        StatusText.setText(Status);
        StatusText.setMargin(new Insets(2, 5, 2, 5));
        StatusText.setBorder(new EtchedBorder());
        StatusText.setBounds(10, WindowY - 68, PicSizeX + 1, 25);
        getContentPane().add(StatusText);
        // Same delta formula as in paint(), so the initial label positions match a later relayout.
        int delta = WindowX - X_Right - 250;
        ObjLabel = new JLabel[10];
        // No. Label
        ObjLabel[0] = new JLabel();
        ObjLabel[0].setText("No.");
        ObjLabel[0].setBounds(16, WindowY - 122, 30, 20);
        ObjLabel[0].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[0]);
        // Group Label
        ObjLabel[1] = new JLabel();
        ObjLabel[1].setText("Group");
        ObjLabel[1].setBounds(9 + delta / 4, WindowY - 122, 40, 20);
        ObjLabel[1].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[1]);
        // Name Label
        ObjLabel[2] = new JLabel();
        ObjLabel[2].setText("Name");
        ObjLabel[2].setBounds(11 + 3 * delta / 4, WindowY - 122, 40, 20);
        ObjLabel[2].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[2]);
        // Level Label
        ObjLabel[3] = new JLabel();
        ObjLabel[3].setText("Level");
        ObjLabel[3].setBounds(WindowX - X_Right - 213, WindowY - 122, 80, 20);
        ObjLabel[3].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[3]);
        // X Label
        ObjLabel[4] = new JLabel();
        ObjLabel[4].setText("X");
        ObjLabel[4].setBounds(WindowX - X_Right - 170, WindowY - 122, 80, 20);
        ObjLabel[4].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[4]);
        // Y Label
        ObjLabel[5] = new JLabel();
        ObjLabel[5].setText("Y");
        ObjLabel[5].setBounds(WindowX - X_Right - 135, WindowY - 122, 80, 20);
        ObjLabel[5].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[5]);
        // Rot Label
        ObjLabel[6] = new JLabel();
        ObjLabel[6].setText("Rot.");
        ObjLabel[6].setBounds(WindowX - X_Right - 106, WindowY - 122, 80, 20);
        ObjLabel[6].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[6]);
        // Turn Label
        ObjLabel[7] = new JLabel();
        ObjLabel[7].setText("Turn");
        ObjLabel[7].setBounds(WindowX - X_Right - 77, WindowY - 122, 80, 20);
        ObjLabel[7].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[7]);
        // ST Label
        ObjLabel[8] = new JLabel();
        ObjLabel[8].setText("ST");
        ObjLabel[8].setBounds(WindowX - X_Right - 39, WindowY - 122, 80, 20);
        ObjLabel[8].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[8]);
        // HT Label
        ObjLabel[9] = new JLabel();
        ObjLabel[9].setText("HT");
        ObjLabel[9].setBounds(WindowX - X_Right - 9, WindowY - 122, 80, 20);
        ObjLabel[9].setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(ObjLabel[9]);
        // ObjectNumber
        ObjNumber = new JTextField();
        ObjNumber.setToolTipText("Object number");
        ObjNumber.setEditable(false);
        ObjNumber.setHorizontalAlignment(SwingConstants.CENTER);
        ObjNumber.setText("");
        ObjNumber.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjNumber.setMargin(new Insets(2, 5, 2, 5));
        ObjNumber.setBorder(new EtchedBorder());
        ObjNumber.setBounds(10, WindowY - 102, 26, 24);
        getContentPane().add(ObjNumber);
        // ObjectGroup
        ObjGroup = new JTextField();
        ObjGroup.setToolTipText("Object group");
        ObjGroup.setEditable(false);
        ObjGroup.setHorizontalAlignment(SwingConstants.CENTER);
        ObjGroup.setText("");
        ObjGroup.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjGroup.setMargin(new Insets(2, 5, 2, 5));
        ObjGroup.setBorder(new EtchedBorder());
        ObjGroup.setBounds(37, WindowY - 102, delta / 2 - 20, 24);
        getContentPane().add(ObjGroup);
        // ObjectName
        ObjName = new JTextField();
        ObjName.setToolTipText("Object name");
        ObjName.setEditable(false);
        ObjName.setHorizontalAlignment(SwingConstants.CENTER);
        ObjName.setText("");
        ObjName.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjName.setMargin(new Insets(2, 5, 2, 5));
        ObjName.setBorder(new EtchedBorder());
        ObjName.setBounds(18 + delta / 2, WindowY - 102, delta / 2 + 17, 24);
        getContentPane().add(ObjName);
        // ObjectLevel
        ObjLevel = new JTextField();
        ObjLevel.setToolTipText("Object level");
        ObjLevel.setEditable(false);
        ObjLevel.setHorizontalAlignment(SwingConstants.CENTER);
        ObjLevel.setText("");
        ObjLevel.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjLevel.setMargin(new Insets(2, 5, 2, 5));
        ObjLevel.setBorder(new EtchedBorder());
        ObjLevel.setBounds(WindowX - X_Right - 214, WindowY - 102, 30, 24);
        getContentPane().add(ObjLevel);
        // ObjectX
        ObjX = new JTextField();
        ObjX.setToolTipText("X-Position");
        ObjX.setEditable(false);
        ObjX.setHorizontalAlignment(SwingConstants.CENTER);
        ObjX.setText("");
        ObjX.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjX.setMargin(new Insets(2, 5, 2, 5));
        ObjX.setBorder(new EtchedBorder());
        ObjX.setBounds(WindowX - X_Right - 183, WindowY - 102, 34, 24);
        getContentPane().add(ObjX);
        // ObjectY
        ObjY = new JTextField();
        ObjY.setToolTipText("Y-Position");
        ObjY.setEditable(false);
        ObjY.setHorizontalAlignment(SwingConstants.CENTER);
        ObjY.setText("");
        ObjY.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjY.setMargin(new Insets(2, 5, 2, 5));
        ObjY.setBorder(new EtchedBorder());
        ObjY.setBounds(WindowX - X_Right - 148, WindowY - 102, 34, 24);
        getContentPane().add(ObjY);
        // ObjectRotation
        ObjRotation = new JTextField();
        ObjRotation.setToolTipText("Rotation");
        ObjRotation.setEditable(false);
        ObjRotation.setHorizontalAlignment(SwingConstants.CENTER);
        ObjRotation.setText("");
        ObjRotation.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjRotation.setMargin(new Insets(2, 5, 2, 5));
        ObjRotation.setBorder(new EtchedBorder());
        ObjRotation.setBounds(WindowX - X_Right - 113, WindowY - 102, 34, 24);
        getContentPane().add(ObjRotation);
        // ObjectTilt
        ObjTilt = new JTextField();
        ObjTilt.setToolTipText("Tilt");
        ObjTilt.setEditable(false);
        ObjTilt.setHorizontalAlignment(SwingConstants.CENTER);
        ObjTilt.setText("");
        ObjTilt.setFont(new Font("Dialog", Font.PLAIN, 11));
        ObjTilt.setMargin(new Insets(2, 5, 2, 5));
        ObjTilt.setBorder(new EtchedBorder());
        ObjTilt.setBounds(WindowX - X_Right - 78, WindowY - 102, 29, 24);
        getContentPane().add(ObjTilt);
        // Transparency
        TB = new JTextField();
        TB.setToolTipText("Shadow transparency");
        TB.setEditable(false);
        TB.setHorizontalAlignment(SwingConstants.CENTER);
        TB.setText("");
        TB.setFont(new Font("Dialog", Font.PLAIN, 11));
        TB.setMargin(new Insets(2, 5, 2, 5));
        TB.setBorder(new EtchedBorder());
        TB.setBounds(WindowX - X_Right - 48, WindowY - 102, 29, 24);
        getContentPane().add(TB);
        // Transparency A show/hidden
        TA = new JTextField();
        // TA shows head transparency; UpdateObjInfo forces it to 0 for objects at level 50 or
        // more.
        TA.setToolTipText("Drumhead transparency");
        TA.setEditable(false);
        TA.setHorizontalAlignment(SwingConstants.CENTER);
        TA.setText("");
        TA.setFont(new Font("Dialog", Font.PLAIN, 11));
        TA.setMargin(new Insets(2, 5, 2, 5));
        TA.setBorder(new EtchedBorder());
        TA.setBounds(WindowX - X_Right - 18, WindowY - 102, 29, 24);
        getContentPane().add(TA);
        // Button Save Image
        saveButton = new JButton("Save Image");
        saveButton.addActionListener(myListener);
        saveButton.setMargin(new Insets(2, 5, 2, 5));
        saveButton.setBounds(WindowX - X_Right + 21, WindowY - 68,
                X_Right - 125, 25);
        saveButton.setToolTipText("Save image");
        saveButton.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(saveButton);
        // Button Add Grid
        JTBGrid = new JToggleButton("Add Grid");
        JTBGrid.addActionListener(myListener);
        JTBGrid.setMargin(new Insets(1, 5, 1, 5));
        JTBGrid.setBounds(WindowX - X_Right + 21, 10, 71, 24);
        JTBGrid.setToolTipText("Show grid");
        JTBGrid.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(JTBGrid);
        // ToggleButton Invert Grid Color
        JTBIGC = new JToggleButton("IGC");
        JTBIGC.addActionListener(myListener);
        JTBIGC.setMargin(new Insets(2, 5, 2, 5));
        JTBIGC.setBounds(WindowX - X_Right + 93, 10, 48, 24);
        JTBIGC.setToolTipText("Invert grid color");
        JTBIGC.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(JTBIGC);
        // Combo Grid Spacing
        jCBG = new JComboBox<>();
        int i;
        // Spacing items are the strings "6" to "30", 25 entries, so index + 6 recovers the value
        // in the listener.
        for (i = 6; i < 31; i++)
            jCBG.addItem(String.valueOf(i));
        jCBG.setEditable(false);
        jCBG.setBounds(WindowX - X_Right + 142, 10, 56, 24);
        jCBG.setToolTipText("Select grid spacing in pixel");
        jCBG.setName("Spacing");
        // The listener is attached after the items are added, so filling the box does not trigger
        // a spacing change.
        jCBG.addActionListener(myListener);
        jCBG.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(jCBG);
        // Togglebutton Show Number
        icon = new ImageIcon("Cross.gif");
        SN = new JToggleButton(icon);
        // The name "N" is not one of the names MyMouseListener maps; SN is handled through
        // myListener by source instead.
        SN.setName("N");
        SN.addActionListener(myListener);
        SN.setMargin(new Insets(1, 5, 1, 5));
        SN.setBounds(X_Button + 30, Y_Button + 30, 29, 29);
        SN.setToolTipText("Show selected object");
        getContentPane().add(SN);
        // Buttons for select objects
        icon = new ImageIcon("First.gif");
        first = new JButton(icon);
        first.setName("First");
        first.addActionListener(myListener);
        first.setMargin(new Insets(2, 5, 2, 5));
        first.setBounds(WindowX - X_Right + 21, WindowY - 102, 22, 24);
        first.setToolTipText("Select first object");
        first.setEnabled(false);
        getContentPane().add(first);
        icon = new ImageIcon("Prev.gif");
        prev = new JButton(icon);
        prev.setName("Prev");
        prev.addActionListener(myListener);
        prev.setMargin(new Insets(2, 5, 2, 5));
        prev.setBounds(WindowX - X_Right + 44, WindowY - 102, 21, 24);
        prev.setToolTipText("Select previous object");
        prev.setEnabled(false);
        getContentPane().add(prev);
        icon = new ImageIcon("Next.gif");
        next = new JButton(icon);
        next.setName("Next");
        next.addActionListener(myListener);
        next.setMargin(new Insets(2, 5, 2, 5));
        next.setBounds(WindowX - X_Right + 66, WindowY - 102, 21, 24);
        next.setToolTipText("Select next object");
        next.setEnabled(false);
        getContentPane().add(next);
        icon = new ImageIcon("Last.gif");
        last = new JButton(icon);
        last.setName("Last");
        last.addActionListener(myListener);
        last.setMargin(new Insets(2, 5, 2, 5));
        last.setBounds(WindowX - X_Right + 88, WindowY - 102, 22, 24);
        last.setToolTipText("Select last object");
        last.setEnabled(false);
        getContentPane().add(last);
        // Button Delete Object
        delButton = new JButton("Delete");
        delButton.addActionListener(myListener);
        delButton.setMargin(new Insets(2, 5, 2, 5));
        delButton.setBounds(WindowX - X_Right + 21, Y_Button + 120,
                X_Right - 125, 29);
        delButton.setToolTipText("Delete object");
        delButton.setEnabled(false);
        delButton.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(delButton);
        // ToggleButton AllObjects
        JTBAll = new JToggleButton("All Objects");
        // "All Objects" matches no branch in myListener; only its isSelected state matters, read
        // by movement, placing and delete.
        JTBAll.addActionListener(myListener);
        JTBAll.setMargin(new Insets(1, 5, 1, 5));
        JTBAll.setBounds(WindowX - X_Right + 21, Y_Button + 90, X_Right - 125, 29);
        JTBAll.setToolTipText("Use on all objets");
        JTBAll.setFont(new Font("Dialog", Font.BOLD, 11));
        JTBAll.setEnabled(false);
        getContentPane().add(JTBAll);
        // Load Kit
        loadKitButton = new JButton("Load Kit");
        loadKitButton.addActionListener(myListener);
        loadKitButton.setMargin(new Insets(2, 4, 2, 5));
        loadKitButton.setBounds(WindowX - X_Right + 125, WindowY - 102, 73, 24);
        loadKitButton.setToolTipText("Load drumset");
        loadKitButton.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(loadKitButton);
        // Save Kit
        saveKitButton = new JButton("Save Kit");
        saveKitButton.addActionListener(myListener);
        saveKitButton.setMargin(new Insets(2, 5, 2, 5));
        saveKitButton.setBounds(WindowX - X_Right + 125, WindowY - 68, 73, 25);
        saveKitButton.setToolTipText("Save drumset");
        saveKitButton.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(saveKitButton);
        // Slider
        listener = new SliderListener();
        // R
        sR = new JSlider(JSlider.HORIZONTAL, 0, 255, R);
        sR.setBounds(WindowX - X_Right + 15, 218, X_Right - 25, 20);
        sR.setName("R");
        sR.addChangeListener(listener);
        getContentPane().add(sR);
        // G
        sG = new JSlider(JSlider.HORIZONTAL, 0, 255, G);
        sG.setBounds(WindowX - X_Right + 15, 238, X_Right - 25, 20);
        sG.setName("G");
        sG.addChangeListener(listener);
        getContentPane().add(sG);
        // B
        sB = new JSlider(JSlider.HORIZONTAL, 0, 255, B);
        sB.setBounds(WindowX - X_Right + 15, 258, X_Right - 25, 20);
        sB.setName("B");
        sB.addChangeListener(listener);
        getContentPane().add(sB);
        // T
        sT = new JSlider(JSlider.HORIZONTAL, 0, 100, T);
        sT.setBounds(WindowX - X_Right + 15, 173, X_Right - 25, 20);
        sT.setName("T");
        sT.addChangeListener(listener);
        sT.setToolTipText("Change background transparency");
        getContentPane().add(sT);
        // Label
        BGCL = new JLabel();
        BGCL.setText("Backgroundcolor (R, G, B) :");
        BGCL.setBounds(WindowX - X_Right + 25, 198, 160, 20);
        BGCL.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(BGCL);
        // Label transparency
        A = new JLabel();
        A.setText("Transparency :");
        A.setBounds(WindowX - X_Right + 25, 153, 150, 20);
        A.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(A);
        // Colorbar
        cb = new ColorBox(0, 0, X_Right - 39, 10);
        cb.setBounds(WindowX - X_Right + 21, 280, X_Right - 38, 11);
        getContentPane().add(cb);
        // Y offset of the object selection area
        int ySelect = 34;
        // Button Add Object
        addButton = new JButton("Add Object");
        addButton.addActionListener(myListener);
        addButton.setMargin(new Insets(2, 5, 2, 5));
        addButton.setBounds(WindowX - X_Right + 21, ySelect + 95,
                X_Right - 107, 24);
        addButton.setToolTipText("Add object to screen");
        addButton.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(addButton);
        // Button Add Text
        addTextButton = new JButton("Add Text");
        addTextButton.addActionListener(myListener);
        addTextButton.setMargin(new Insets(2, 5, 2, 5));
        addTextButton.setBounds(WindowX - X_Right + 129, ySelect + 95,
                X_Right - 145, 24);
        addTextButton.setToolTipText("Add text to screen");
        addTextButton.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(addTextButton);
        // Label
        SelectLabel = new JLabel();
        SelectLabel.setText("Select Object:");
        SelectLabel.setBounds(WindowX - X_Right + 25, ySelect, 125, 20);
        SelectLabel.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(SelectLabel);
        // Group selection
        jCBGroup = new JComboBox<>();
        // Reads Group0, Group1, … into the group box until the first missing index.
        for (i = 0, PropName = "Group" + i, PropValue = Prop.getProperty(PropName);
                PropValue != null;
                i++, PropName = "Group" + i, PropValue = Prop.getProperty(PropName)) {
            jCBGroup.addItem(PropValue);
        }
        jCBGroup.setEditable(false);
        jCBGroup.setBounds(WindowX - X_Right + 21, ySelect + 20, X_Right - 37,
                24);
        jCBGroup.setToolTipText("Select Group");
        jCBGroup.setName("Group");
        // Attached only after filling, since the Group branch refills jCBSubGroup, which does not
        // exist yet at this point.
        jCBGroup.addActionListener(myListener);
        jCBGroup.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(jCBGroup);
        // SubGroup selection
        jCBSubGroup = new JComboBox<>();
        // The initial subgroup and name lists are taken from group 0 and subgroup 0, matching the
        // first entries that are selected on startup.
        for (i = 0, PropName = "Group0Sub" + i, PropValue = Prop.getProperty(PropName);
                PropValue != null;
                i++, PropName = "Group0Sub" + i, PropValue = Prop.getProperty(PropName)) {
            jCBSubGroup.addItem(PropValue);
        }
        jCBSubGroup.setEditable(false);
        jCBSubGroup.setBounds(WindowX - X_Right + 21, ySelect + 45,
                X_Right - 37, 24);
        jCBSubGroup.setToolTipText("Select subgroup");
        jCBSubGroup.setName("SubGroup");
        jCBSubGroup.addActionListener(myListener);
        jCBSubGroup.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(jCBSubGroup);
        // Name selection
        jCBName = new JComboBox<>();
        // The name box has no listener and no name; its selection is read only when Add Object is
        // pressed.
        for (i = 0, PropName = "Group0Sub0Name" + i, PropValue = Prop.getProperty(PropName);
                PropValue != null;
                i++, PropName = "Group0Sub0Name" + i, PropValue = Prop.getProperty(PropName)) {
            jCBName.addItem(PropValue);
        }
        jCBName.setEditable(false);
        jCBName.setBounds(WindowX - X_Right + 21, ySelect + 70,
                X_Right - 37, 24);
        jCBName.setToolTipText("Select name");
        jCBName.setFont(new Font("Dialog", Font.BOLD, 11));
        getContentPane().add(jCBName);
    }

    // Private Methods
    private void EnableMoveButtons(boolean b) {
        // All eight direction buttons are switched together; SN, which sits in the centre of the
        // pad, is not affected.
        leftUpButton.setEnabled(b);
        upButton.setEnabled(b);
        rightUpButton.setEnabled(b);
        rightButton.setEnabled(b);
        rightDownButton.setEnabled(b);
        downButton.setEnabled(b);
        leftDownButton.setEnabled(b);
        leftButton.setEnabled(b);
    }

    private void EnableShadowButtons(boolean b) {
        SM.setEnabled(b);
        SP.setEnabled(b);
    }

    private void EnableHeadButtons(boolean b) {
        HM.setEnabled(b);
        HP.setEnabled(b);
    }

    private void EnableTurnUpDownButtons(boolean b) {
        turnUpButton.setEnabled(b);
        turnDownButton.setEnabled(b);
    }

    private void EnableTurnLeftRightButtons(boolean b) {
        turnLeftButton.setEnabled(b);
        turnRightButton.setEnabled(b);
    }

    private void EnableLevelButtons(boolean b) {
        levelUpButton.setEnabled(b);
        levelDownButton.setEnabled(b);
    }

    /**
     * Setting a slider value fires SliderListener only when the value actually changes, which then
     * pushes colour or alpha to KI again.
     */
    private void UpdateRGBT() {
        cb.setBGC(R, G, B);
        sR.setValue(R);
        sG.setValue(G);
        sB.setValue(B);
        sT.setValue(T);
    }

    /**
     * Copies the selected object's properties from KI into the info row. Transparencies are shown
     * as 100 minus the stored alpha, e.g. alpha 100 shows 0.
     */
    private void UpdateObjInfo() {
        int Level = KI.getLevel(ObjectNumber);
        ObjNumber.setText(String.valueOf(ObjectNumber));
        ObjGroup.setText(KI.getGroup(ObjectNumber));
        ObjName.setText(KI.getName(ObjectNumber));
        ObjLevel.setText(String.valueOf(KI.getLevel(ObjectNumber)));
        ObjX.setText(String.valueOf(KI.getX(ObjectNumber)));
        ObjY.setText(String.valueOf(KI.getY(ObjectNumber)));
        ObjRotation.setText(String.valueOf(KI.getRotation(ObjectNumber)));
        ObjTilt.setText(String.valueOf(KI.getTurn(ObjectNumber)));
        // Objects at level 50 or above always show head transparency 0 instead of their stored
        // alpha A.
        if (Level < 50)
            TA.setText(String.valueOf(100 - KI.getAlphaA(ObjectNumber)));
        else
            TA.setText("0");
        TB.setText(String.valueOf(100 - KI.getAlphaB(ObjectNumber)));
    }

    /**
     * Help method to enable/disable the selection buttons
     *
     *
     */
    private void setSelectionButtons() {
        // Backward buttons make sense only above index 1, and forward buttons only below KI's
        // count. For example, with 3 objects and index 2, all four are enabled.
        if (ObjectNumber < 2) {
            first.setEnabled(false);
            prev.setEnabled(false);
        } else {
            first.setEnabled(true);
            prev.setEnabled(true);
        }
        if (ObjectNumber == KI.getNumber()) {
            last.setEnabled(false);
            next.setEnabled(false);
        } else {
            last.setEnabled(true);
            next.setEnabled(true);
        }
    }

    // Main Methods
    public static void main(String args[]) {
        // Creates and shows the frame, then starts the polling thread, whose start delay also lets
        // the window appear before the configuration result is acted on.
        KitConstructor MF = new KitConstructor();
        MF.setVisible(true);
        MF.start();
    }
}
