/*
 * Drives KitConstructor through its Swing controls from the test thread and checks its status
 * line, fields, object strings and painted pixels. The data is either the shipped kit or a
 * catalogue written into Config.pro. Every GUI call goes through ui(), which runs it on the event
 * thread and waits. Modal dialogs are opened with invokeLater, then found and answered by polling.
 * Buttons that act only while held need the run() loop, so those tests call loop() first and hold
 * the button for a time or until a field shows a value. reopen() and close() give each test a
 * fresh window and put back the Config.pro read at class load.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Uses KitConstructor as a user does, in the build's copy of the kit folder:
 * its buttons, lists, sliders, the mouse on the canvas and its dialogs
 */
public class KitConstructorTest {
    /**
     * Read once when the class loads, before any test rewrites the file, so close() can restore
     * the shipped catalogue after config() or the refused variants.
     */
    static final String CONFIG = read("Config.pro");
    // colours of the kit's placeholder images
    static final int WOOD = 0x8B5A2B;
    static final int TOM = 0xC03030;
    static final int CRASH = 0xD4AF37;
    // a catalogue for the rules: each part takes its settings from another place
    static final String RULES = "Group0=Background\nGroup0Sub0=Tiles\n"
            + "Group0Sub0Name0=Wood\nGroup0Sub0Name0Imag=Tiles/Wood\n"
            + "Group1=Drums\nGroup1DefaultMinLevel=1\nGroup1DefaultMaxLevel=5\n"
            + "Group1DefaultTurnLR=1\nGroup1DefaultTurnUD=1\n"
            + "Group1DefaultAlphaA=60\nGroup1DefaultAlphaB=70\n"
            + "Group1Sub0=Toms\nGroup1Sub0DefaultMinLevel=2\nGroup1Sub0DefaultMaxLevel=6\n"
            + "Group1Sub0DefaultTurnLR=0\nGroup1Sub0DefaultTurnUD=0\n"
            + "Group1Sub0DefaultAlphaA=100\nGroup1Sub0DefaultAlphaB=100\n"
            + "Group1Sub0Name0=Own\nGroup1Sub0Name0Imag=Toms/Tom12\n"
            + "Group1Sub0Name0MinLevel=3\nGroup1Sub0Name0MaxLevel=4\n"
            + "Group1Sub0Name0TurnLR=1\nGroup1Sub0Name0TurnUD=1\n"
            + "Group1Sub0Name0AlphaA=3\nGroup1Sub0Name0AlphaB=2\n"
            + "Group1Sub0Name1=Sub\nGroup1Sub0Name1Imag=Toms/Tom12\n"
            + "Group1Sub1=Plain\nGroup1Sub1Name0=Group\nGroup1Sub1Name0Imag=Toms/Tom12\n"
            + "Group1Sub1Name1=Ghost\nGroup1Sub1Name1Imag=Nowhere/Ghost\n"
            + "Group2=Other\nGroup2Sub0=Tiles\nGroup2Sub0Name0=Code\n"
            + "Group2Sub0Name0Imag=Toms/Tom12\nGroup2Sub1=Empty\n";

    /**
     * The window under test; each reopen() replaces it, and some tests call reopen() mid-run after
     * rewriting Config.pro.
     */
    KitConstructor kc;

    /**
     * Disposes any earlier window before building the next one on the event thread; being public
     * and throwing, it also serves as the restart step for config(), startChecksTheConfiguration
     * and saveKitThenLoadKit.
     */
    @Before
    public void reopen() throws Exception {
        ui(() -> {
            if (kc != null)
                kc.dispose();
            kc = new KitConstructor();
            kc.setVisible(true);
        });
        // as a user, wait for the window to be drawn
        waitFor(() -> kc.KI.bi != null);
    }

    @After
    public void close() throws Exception {
        ui(() -> kc.dispose());
        // Runs after dispose, so a test that wrote its own catalogue leaves the shipped one for
        // the next test's reopen().
        Files.writeString(Path.of("Config.pro"), CONFIG);
    }

    @Test
    public void startChecksTheConfiguration() throws Exception {
        // The shipped catalogue passes the check, so starting the loop leads to the select-and-add
        // prompt.
        kc.start();
        waitFor(() -> kc.StatusText.getText().equals(" Please select and add object."));
        // a changed catalogue, and 257 bytes before the '$'
        String[] refused = { CONFIG.replaceFirst("=Wood", "=Wooe"),
                "#" + " ".repeat(255 - CONFIG.indexOf('$')) + "\n" + CONFIG };
        // The first variant changes one byte of the catalogue. The second keeps it whole but pads
        // the header: '#' (1) + (255 − i) spaces + '\n' (1) + the i bytes up to the old '$' puts
        // the '$' at index 257, wherever it was before.
        for (String config : refused) {
            Files.writeString(Path.of("Config.pro"), config);
            reopen();
            // The refusal already shows right after construction, before start() is called.
            assertEquals(" Error: Configuration file is manipulated!", kc.StatusText.getText());
            // For a refused configuration, start() is expected to take the window down, so the
            // test waits until it is no longer displayable.
            kc.start();
            waitFor(() -> !kc.isDisplayable());
        }
    }

    @Test
    public void groupAndSubGroupFillTheLists() throws Exception {
        // Choosing a group refills the subgroup list and the names of its first subgroup; choosing
        // a subgroup refills only the names.
        ui(() -> kc.jCBGroup.setSelectedIndex(1));
        assertEquals(List.of("Toms", "Cymbals"), items(kc.jCBSubGroup));
        assertEquals(List.of("Tom 12"), items(kc.jCBName));
        ui(() -> kc.jCBSubGroup.setSelectedIndex(1));
        assertEquals(List.of("Crash 16"), items(kc.jCBName));
        ui(() -> kc.jCBGroup.setSelectedIndex(0));
        assertEquals(List.of("Wood", "Carpet"), items(kc.jCBName));
    }

    @Test
    public void addObjectDrawsThePart() throws Exception {
        // In the shipped kit add(0,0,0) is the Wood tile, add(1,0,0) Tom 12 and add(1,1,0) Crash
        // 16, as groupAndSubGroupFillTheLists shows; other tests rely on these indices.
        add(0, 0, 0);
        // The hint after a tile differs from the one after a drum part.
        assertEquals(" New object added. Now you can increase the transparency.",
                kc.StatusText.getText());
        add(1, 0, 0);
        add(1, 1, 0);
        assertEquals(" New object added. Now you can move the object.", kc.StatusText.getText());
        // The newest object is the selected one, and it starts at level 1.
        assertEquals("Crash 16", kc.ObjName.getText());
        assertEquals("1", kc.ObjLevel.getText());
        BufferedImage shot = shot();
        // (300, 300) lies away from both drums, so only the tile shows there.
        assertColor(WOOD, shot.getRGB(300, 300));
        // the tom under its half transparent head, its shadow beside it
        assertColor(0xD89088, shot.getRGB(50, 55));
        assertColor(0x53361A, shot.getRGB(83, 73));
        // the crash and the default shadow of its subgroup
        assertColor(CRASH, shot.getRGB(85, 30));
        assertColor(0x53361A, shot.getRGB(93, 43));
    }

    @Test
    public void addObjectRules() throws Exception {
        // config() writes RULES with a matching Check and reopens, so the lists now show this
        // catalogue instead of the shipped one.
        config(RULES);
        // Group2 and its Tiles subgroup set no defaults, so Code gets 0,0,100,100 and all flags F.
        add(2, 0, 0);
        assertEquals("0,0,100,100,FFF#", settings(1));
        assertTrue(kc.SM.isEnabled() && kc.HM.isEnabled());
        // Adding Wood leaves the count at 1 with Wood as object 1, so the tile took the place of
        // the Code part; the later parts are numbered 2 to 5.
        add(0, 0, 0);
        assertEquals(1, kc.KI.getNumber());
        assertEquals("Wood", kc.ObjName.getText());
        // the new tile has neither shadow nor head
        assertFalse(kc.SM.isEnabled() || kc.HM.isEnabled());
        // Own carries MinLevel 3, MaxLevel 4, AlphaA 3, AlphaB 2 and both turns 1, and these win
        // over the Toms and Drums defaults.
        add(1, 0, 0);
        assertEquals("3,4,3,2,TTF#", settings(2));
        // Sub has no settings of its own, so it takes the Toms subgroup defaults: levels 2..6,
        // alphas 100, turns 0, giving FFF.
        add(1, 0, 1);
        assertEquals("2,6,100,100,FFF#", settings(3));
        // The Plain subgroup has no defaults, so Group falls back to the Drums group's: 1,5,60,70
        // with both turns on.
        add(1, 1, 0);
        assertEquals("1,5,60,70,TTF#", settings(4));
        // Ghost names an image that is not there; it is still added, as the final count of 5
        // shows.
        add(1, 1, 1);
        assertEquals(" Error: File not found! Please delete Object.", kc.StatusText.getText());
        // Empty has no names, so index -1 leaves nothing chosen and nothing is added.
        add(2, 1, -1);
        assertEquals(" Error: Selection not posible!", kc.StatusText.getText());
        assertEquals(5, kc.KI.getNumber());
    }

    @Test
    public void addTextDrawsItAsChosen() throws Exception {
        // A mid-grey background of 128 keeps the background out of both the dark (< 118) and light
        // (> 138) counts below.
        ui(() -> {
            kc.sR.setValue(128);
            kc.sG.setValue(128);
            kc.sB.setValue(128);
        });
        // Each round builds one text object, checks it and deletes it, so both rounds find it as
        // object 1.
        for (boolean invert : new boolean[] { false, true }) {
            // The dialog is modal, so dialog() clicks through invokeLater and returns the dialog
            // once it shows.
            TextDialog td = (TextDialog) dialog(kc.addTextButton);
            ui(() -> {
                td.Text.setText("Kit");
                // Index 4 of the size list; the object string then holds 20 in field 13.
                td.jCBSize.setSelectedIndex(4);
                // Bold and italic together give field 12 the value 3, which matches Font.BOLD |
                // Font.ITALIC.
                td.JTBBold.doClick();
                td.JTBItalic.doClick();
                // With green and blue at 0, the letters come out as the pure 0xFF0000 counted
                // below.
                td.sG.setValue(0);
                td.sB.setValue(0);
                if (invert)
                    td.JTBInvert.doClick();
                td.JBOK.doClick();
            });
            // The name field shows the text once OK has made and selected the new object.
            waitFor(() -> kc.ObjName.getText().equals("Kit"));
            // Field 2 holds the font name, 12 the style and 13 the size; field 16 is expected to
            // change with the invert toggle.
            String[] text = kc.KI.getKOString(1).split(",");
            assertEquals("Dialog 3 20 " + (invert ? "800" : "1800"),
                    text[2] + " " + text[12] + " " + text[13] + " " + text[16]);
            // red letters with a black shadow, or a white one
            BufferedImage shot = shot();
            // Scans the area around the text; grey pixels darker than the background count as
            // dark, lighter ones as light.
            int red = 0, dark = 0, light = 0;
            for (int x = 10; x < 200; x++)
                for (int y = 5; y < 60; y++) {
                    int rgb = shot.getRGB(x, y) & 0xFFFFFF;
                    int r = rgb >> 16, g = rgb >> 8 & 255, b = rgb & 255;
                    if (rgb == 0xFF0000)
                        red++;
                    else if (r == g && g == b && r < 118)
                        dark++;
                    else if (r == g && g == b && r > 138)
                        light++;
                }
            assertTrue(red > 20);
            // Plain text needs dark pixels and no light ones; inverted text needs the opposite.
            assertEquals(invert, light > 0);
            assertEquals(invert, dark == 0);
            // Removes the text, so the next round again builds object 1.
            ui(kc.delButton::doClick);
        }
    }

    @Test
    public void selectionButtonsAndRightClick() throws Exception {
        // Tile 1, crash 2, tom 3, with the tom selected as the last one added.
        add(0, 0, 0);
        add(1, 1, 0);
        add(1, 0, 0);
        // assertEnabled spells the enabled buttons as F, P, N, L; on the last object only first
        // and previous apply.
        assertEnabled("FP", kc.first, kc.prev, kc.next, kc.last);
        ui(kc.first::doClick);
        assertEquals("1", kc.ObjNumber.getText());
        // On the first object only next and last apply.
        assertEnabled("NL", kc.first, kc.prev, kc.next, kc.last);
        ui(kc.next::doClick);
        assertEquals("Crash 16", kc.ObjName.getText());
        // In the middle all four are enabled.
        assertEnabled("FPNL", kc.first, kc.prev, kc.next, kc.last);
        // last then prev lands on 2, the crash.
        ui(kc.last::doClick);
        ui(kc.prev::doClick);
        assertEquals("2", kc.ObjNumber.getText());
        // the smallest object under the pointer, never the tile
        click(kc.KI, 50, 60, MouseEvent.BUTTON3);
        assertEquals("Tom 12", kc.ObjName.getText());
        click(kc.KI, 50, 30, MouseEvent.BUTTON3);
        assertEquals("Crash 16", kc.ObjName.getText());
        click(kc.KI, 400, 300, MouseEvent.BUTTON3);
        assertEquals("2", kc.ObjNumber.getText());
        // the cross marks the middle of the selected one
        assertColor(0xD89088, shot().getRGB(55, 30));
        ui(kc.SN::doClick);
        assertColor(0, shot().getRGB(55, 30));
        assertColor(0xFFFFFF, shot().getRGB(56, 35));
    }

    @Test
    public void moveButtonsAndMouseMoveObjects() throws Exception {
        // Move buttons act only while held and only through the run() loop, so it is started
        // first.
        loop();
        add(0, 0, 0);
        add(1, 1, 0);
        add(1, 0, 0);
        // Holding right moves the selected tom sideways only: x grows while y stays at 45.
        hold(kc.rightButton, 600);
        assertTrue(Integer.parseInt(kc.ObjX.getText()) > 50);
        assertEquals("45", kc.ObjY.getText());
        String tile = kc.KI.getKOString(1);
        // With JTBAll on, down moves every part but the tile: tom and crash (from y 30) shift by
        // the same dy, and the tile's string is unchanged.
        ui(kc.JTBAll::doClick);
        hold(kc.downButton, 600);
        int dy = kc.KI.getY(3) - 45;
        assertTrue(dy > 0);
        assertEquals(30 + dy, kc.KI.getY(2));
        assertEquals(tile, kc.KI.getKOString(1));
        // with the cross on, the left button places and drags the selected one
        ui(kc.JTBAll::doClick);
        ui(kc.SN::doClick);
        mouse(kc.KI, MouseEvent.MOUSE_PRESSED, 200, 150, MouseEvent.BUTTON1);
        assertEquals("200 150", kc.ObjX.getText() + " " + kc.ObjY.getText());
        mouse(kc.KI, MouseEvent.MOUSE_DRAGGED, 250, 160, MouseEvent.BUTTON1);
        mouse(kc.KI, MouseEvent.MOUSE_RELEASED, 250, 160, MouseEvent.BUTTON1);
        assertEquals("250 160", kc.ObjX.getText() + " " + kc.ObjY.getText());
        // With the cross off again, a left click leaves the object where it is.
        ui(kc.SN::doClick);
        click(kc.KI, 300, 200, MouseEvent.BUTTON1);
        assertEquals("250 160", kc.ObjX.getText() + " " + kc.ObjY.getText());
    }

    @Test
    public void turnAndLevelButtons() throws Exception {
        // The crash is added first and the tom second; they overlap at (50, 30), with the tom on
        // top at the same level.
        loop();
        add(1, 1, 0);
        add(1, 0, 0);
        // the tom lies over the crash until the crash is a level higher
        assertColor(0xD89088, shot().getRGB(50, 30));
        // prev selects the crash; press() clicks once, which is one level.
        ui(kc.prev::doClick);
        press(kc.levelUpButton);
        assertEquals("2", kc.ObjLevel.getText());
        assertColor(CRASH, shot().getRGB(50, 30));
        // levels 1..5 of the group's defaults
        for (int i = 0; i < 5; i++)
            press(kc.levelUpButton);
        // Five more presses from 2 would reach 7, but the level stops at 5, the Drums upper limit.
        assertEquals("5", kc.ObjLevel.getText());
        for (int i = 0; i < 5; i++)
            press(kc.levelDownButton);
        // Five presses down from 5 would reach 0, but the level stops at 1.
        assertEquals("1", kc.ObjLevel.getText());
        // the rotation wraps 359 <-> 0, the tilt stays within 0..80
        ui(kc.next::doClick);
        assertEquals("359", step(kc.turnLeftButton, kc.ObjRotation));
        assertEquals("0", step(kc.turnRightButton, kc.ObjRotation));
        // Held down at 0 the tilt stays at 0; held up, it climbs to 80 and stays there through the
        // extra 300 ms that holdUntil waits.
        hold(kc.turnDownButton, 400);
        assertEquals("0", kc.ObjTilt.getText());
        holdUntil(kc.turnUpButton, () -> kc.ObjTilt.getText().equals("80"));
        assertEquals("80", kc.ObjTilt.getText());
    }

    @Test
    public void shadowAndHeadTransparency() throws Exception {
        // RULES again, for parts with known alphas: Sub starts at 100 and 100, Own at 3 and 2.
        config(RULES);
        loop();
        add(1, 0, 1);
        // Holding both minus buttons long enough takes TB and TA down to 0 and no lower.
        hold(kc.SM, 400);
        hold(kc.HM, 400);
        assertEquals("0 0", kc.TB.getText() + " " + kc.TA.getText());
        hold(kc.SP, 400);
        hold(kc.HP, 400);
        // The plus buttons raise both again.
        assertTrue(Integer.parseInt(kc.TB.getText()) > 0 && Integer.parseInt(kc.TA.getText()) > 0);
        add(1, 0, 0);
        // Own starts near 0, so each plus button is held until its field reads 100.
        holdUntil(kc.SP, () -> kc.TB.getText().equals("100"));
        holdUntil(kc.HP, () -> kc.TA.getText().equals("100"));
        assertEquals("100 100", kc.TB.getText() + " " + kc.TA.getText());
        // no head left over the tom
        assertColor(TOM, shot().getRGB(50, 45));
    }

    @Test
    public void backgroundColourAndTileTransparency() throws Exception {
        // Only red goes to 0; the background becomes 0x00FFFF, so green and blue start at 255.
        ui(() -> kc.sR.setValue(0));
        assertColor(0x00FFFF, shot().getRGB(300, 300));
        // The colour box is painted into an image of its own size to check that it follows the
        // sliders too.
        BufferedImage box = new BufferedImage(kc.cb.getWidth(), kc.cb.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        ui(() -> kc.cb.paint(box.getGraphics()));
        assertColor(0x00FFFF, box.getRGB(140, 5));
        add(0, 0, 0);
        assertColor(WOOD, shot().getRGB(300, 300));
        ui(() -> kc.sT.setValue(50));
        // 0x46AC95 matches WOOD and the cyan background mixed half and half: (0x8B+0x00)/2 ≈ 0x46,
        // (0x5A+0xFF)/2 ≈ 0xAC, (0x2B+0xFF)/2 = 0x95.
        assertColor(0x46AC95, shot().getRGB(300, 300));
    }

    @Test
    public void gridLinesAndSpacing() throws Exception {
        add(0, 0, 0);
        // The grid puts a black line at x 6, with the tile still showing at x 7.
        ui(kc.JTBGrid::doClick);
        assertColor(0, shot().getRGB(6, 101));
        assertColor(WOOD, shot().getRGB(7, 101));
        // JTBIGC turns the line white.
        ui(kc.JTBIGC::doClick);
        assertColor(0xFFFFFF, shot().getRGB(6, 101));
        // Another spacing from jCBG moves the lines: x 6 shows the tile again and x 10 is a line.
        ui(() -> kc.jCBG.setSelectedIndex(4));
        assertColor(WOOD, shot().getRGB(6, 101));
        assertColor(0xFFFFFF, shot().getRGB(10, 101));
    }

    @Test
    public void deleteOneOrAllObjects() throws Exception {
        add(0, 0, 0);
        add(1, 0, 0);
        add(1, 1, 0);
        // The crash, added last, is the one deleted, and the tom becomes the shown object.
        ui(kc.delButton::doClick);
        assertEquals(2, kc.KI.getNumber());
        assertEquals("Tom 12", kc.ObjName.getText());
        // With JTBAll on, delete asks first; answering NO keeps both objects.
        ui(kc.JTBAll::doClick);
        dialog(kc.delButton);
        answer(JOptionPane.NO_OPTION);
        waitFor(() -> shownDialog() == null);
        assertEquals(2, kc.KI.getNumber());
        dialog(kc.delButton);
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> kc.ObjNumber.getText().isEmpty());
        ui(() -> {});  // the rest of the action
        assertEquals(0, kc.KI.getNumber());
        assertEquals("", kc.ObjName.getText() + kc.ObjX.getText());
        // With no objects left, delete, JTBAll and upButton are disabled.
        assertFalse(kc.delButton.isEnabled() || kc.JTBAll.isEnabled() || kc.upButton.isEnabled());
    }

    @Test
    public void saveImageWritesThePicture() throws Exception {
        add(0, 0, 0);
        assertColor(WOOD, shot().getRGB(300, 300));
        // The chooser gets the bare name; the test expects the program to add the .png.
        choose(kc.saveButton, "picture");
        waitFor(() -> kc.StatusText.getText().equals(" Image saved"));
        File png = new File("picture.png");
        BufferedImage picture = ImageIO.read(png);
        // Deleted before the asserts, so a failure leaves no file behind.
        png.delete();
        // The picture has the canvas's full width, KI.xSize.
        assertEquals(kc.KI.xSize, picture.getWidth());
        assertColor(WOOD, picture.getRGB(300, 300));
    }

    @Test
    public void saveKitThenLoadKit() throws Exception {
        loop();
        // Builds a kit that touches each saved property: a level, rotation, tilt, one
        // transparency, a position, a text and the background sliders.
        add(0, 0, 0);
        add(1, 1, 0);
        add(1, 0, 0);
        press(kc.levelUpButton);
        hold(kc.turnRightButton, 300);
        hold(kc.turnUpButton, 300);
        hold(kc.SP, 300);
        ui(kc.SN::doClick);
        click(kc.KI, 200, 150, MouseEvent.BUTTON1);
        TextDialog td = (TextDialog) dialog(kc.addTextButton);
        ui(() -> {
            td.Text.setText("Kit");
            td.JBOK.doClick();
        });
        ui(() -> {
            kc.sR.setValue(10);
            kc.sG.setValue(20);
            kc.sB.setValue(30);
            kc.sT.setValue(40);
        });
        // Object strings taken before saving are the reference that the loaded kit must equal.
        List<String> kit = objects();
        choose(kc.saveKitButton, "kit");
        waitFor(() -> kc.StatusText.getText().equals(" KitConstructor II Data successfully saved."));
        // A fresh window, so everything seen after loading comes from the file.
        reopen();
        // kit.kcd is the file saved above as kit; the chooser's filter is kept to be checked
        // afterwards.
        FileFilter kits = choose(kc.loadKitButton, "kit.kcd").getFileFilter();
        waitFor(() -> kc.StatusText.getText().startsWith(" Kit successfully loaded."));
        // The filter takes folders and .kcd in any case, but not other extensions or a name
        // without a dot before kcd.
        assertTrue(kits.accept(new File("Toms")) && kits.accept(new File("OLD.KCD")));
        assertFalse(kits.accept(new File("Config.pro")) || kits.accept(new File("kcd")));
        assertEquals(kit, objects());
        assertEquals(List.of(10, 20, 30, 40),
                List.of(kc.sR.getValue(), kc.sG.getValue(), kc.sB.getValue(), kc.sT.getValue()));
        // A file that is not a kit is refused with a load error.
        choose(kc.loadKitButton, "Config.pro");
        waitFor(() -> kc.StatusText.getText().equals(" Error: Loading file!"));
        File tom = new File("Toms/Tom12.png");
        File moved = new File("Toms/Tom12.moved");
        // Hiding one image makes the same kit fail to load; finally puts the image back and
        // removes the saved kit even if an assert fails.
        tom.renameTo(moved);
        try {
            choose(kc.loadKitButton, "kit.kcd");
            waitFor(() -> kc.StatusText.getText().equals(" Error: At least one image file not found!"));
        } finally {
            moved.renameTo(tom);
            new File("kit.kcd").delete();
        }
    }

    @Test
    public void resizeLaysOutAgain() throws Exception {
        // At 1000 wide the control column moves right, to addButton x = 1000 − 214 + 21 = 807, and
        // the canvas grows to 1000 − 214 + 1 = 787.
        ui(() -> kc.setSize(1000, 700));
        waitFor(() -> kc.addButton.getX() == 1000 - 214 + 21);
        assertEquals(1000 - 214 + 1, kc.KI.getWidth());
        // 700 by 500 brings up a message; once it is answered, the window is back at 800 by 572,
        // the values config() writes as WindowX and WindowY.
        ui(() -> kc.setSize(700, 500));
        answer(JOptionPane.OK_OPTION);
        waitFor(() -> kc.addButton.getX() == 800 - 214 + 21);
        assertEquals(800 + " " + 572, kc.getWidth() + " " + kc.getHeight());
    }

    @Test
    public void closingTheWindowEndsTheProgram() throws Exception {
        // Runs in a separate JVM, because the close ends the whole process with System.exit and
        // would take the test runner with it.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Close.class.getName()).inheritIO().start();
        // Status 0 comes from the close; Close ends with 1 if it is still alive after 20 s, and
        // the 30 s wait leaves room for that.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    /** Starts KitConstructor as a user does, then closes its window */
    public static class Close {
        public static void main(String[] args) throws Exception {
            KitConstructor.main(args);
            // Takes the first frame listed, expected to be the window main() opened.
            Frame f = Frame.getFrames()[0];
            f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            // Gives the close 20 s to end the process; reaching the next line means it did not.
            Thread.sleep(20000);
            System.exit(1);
        }
    }

    // Help methods

    static String read(String name) {
        // Checked IO errors become unchecked so that read() can fill the static CONFIG.
        try {
            return Files.readString(Path.of(name));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void ui(Runnable r) throws Exception {
        // Blocks until the event thread has run r, so every read after ui() sees its effect.
        SwingUtilities.invokeAndWait(r);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms and fails after 300 tries, about 15 s.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            Thread.sleep(50);
        }
    }

    static void assertColor(int rgb, int actual) {
        // Compares blue, green and red one byte at a time with a tolerance of 3, e.g. 0x8D5A2B
        // passes for WOOD 0x8B5A2B; alpha is ignored and the message shows the actual colour in
        // hex.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(Integer.toHexString(actual), rgb >> shift & 255, actual >> shift & 255, 3);
    }

    static void assertEnabled(String expected, JButton first, JButton prev, JButton next, JButton last) {
        assertEquals(expected, (first.isEnabled() ? "F" : "") + (prev.isEnabled() ? "P" : "")
                + (next.isEnabled() ? "N" : "") + (last.isEnabled() ? "L" : ""));
    }

    static List<String> items(JComboBox box) {
        // Reads the model's entries, whatever is selected.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < box.getItemCount(); i++)
            items.add((String) box.getItemAt(i));
        return items;
    }

    // writes a Config.pro with this catalogue and its Check, and starts again
    void config(String catalogue) throws Exception {
        // Check is the XOR of every byte after the '$', including the '\n' that follows it, then
        // mapped as (x + 1) * 123 + x; e.g. x = 5 gives 743.
        int x = 0;
        for (byte b : ("\n" + catalogue).getBytes())
            x ^= b;
        // The header sets an 800 by 572 window and a start timeout; the catalogue follows the '$'
        // line.
        Files.writeString(Path.of("Config.pro"), "WindowX=800\nWindowY=572\nStartTimeout=3000\nCheck="
                + ((x + 1) * 123 + x) + "\n$\n" + catalogue);
        // The new window reads the file just written.
        reopen();
    }

    // starts the run() loop and waits for its first message
    void loop() throws Exception {
        kc.start();
        waitFor(() -> kc.StatusText.getText().equals(" Please select and add object."));
    }

    // selects group, subgroup and name (-1: none) and presses "Add Object"
    void add(int group, int sub, int name) throws Exception {
        // Each selection refills the next list, so the subgroup and name are set after their
        // parent; name -1 leaves no name chosen.
        ui(() -> {
            kc.jCBGroup.setSelectedIndex(group);
            kc.jCBSubGroup.setSelectedIndex(sub);
            kc.jCBName.setSelectedIndex(name);
            kc.addButton.doClick();
        });
    }

    // min and max level, head and shadow alpha and the flags of an object
    String settings(int i) {
        // Fields are comma separated: 4 and 5 hold the levels, 16 and 17 the alphas, and 18 the
        // flags ending in '#'.
        String[] f = kc.KI.getKOString(i).split(",");
        return String.join(",", f[4], f[5], f[16], f[17], f[18]);
    }

    List<String> objects() {
        List<String> objects = new ArrayList<>();
        // Objects are numbered from 1 to getNumber().
        for (int i = 1; i <= kc.KI.getNumber(); i++)
            objects.add(kc.KI.getKOString(i));
        return objects;
    }

    // the canvas as the screen shows it
    BufferedImage shot() throws Exception {
        // Canvas-sized and drawn through update() on the event thread, twice in a row; the checks
        // read the result of the second pass.
        BufferedImage shot = new BufferedImage(kc.KI.xSize, kc.KI.ySize, BufferedImage.TYPE_INT_RGB);
        ui(() -> {
            kc.KI.update(shot.getGraphics());
            kc.KI.update(shot.getGraphics());
        });
        return shot;
    }

    static void mouse(Component c, int id, int x, int y, int button) throws Exception {
        // Sent straight to the component on the event thread, with the button's modifier mask and
        // a click count of 1, so its listeners get a plain press, drag or release.
        ui(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                InputEvent.getMaskForButton(button), x, y, 1, false, button)));
    }

    static void click(Component c, int x, int y, int button) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y, button);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y, button);
    }

    static void press(JButton b) throws Exception {
        // A disabled button would ignore the click, so this fails early with the button's name.
        assertTrue(b.getName(), b.isEnabled());
        click(b, 5, 5, MouseEvent.BUTTON1);
    }

    // holds a button down for so many milliseconds while the run() loop works
    static void hold(JButton b, int ms) throws Exception {
        // holdUntil adds 300 ms on top, so the button is held for about ms + 300.
        long end = System.currentTimeMillis() + ms;
        holdUntil(b, () -> System.currentTimeMillis() >= end);
    }

    // holds a button down until the condition holds, and a while longer
    static void holdUntil(JButton b, BooleanSupplier condition) throws Exception {
        assertTrue(b.getName(), b.isEnabled());
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1);
        waitFor(condition);
        // The extra hold lets the loop act on the final state; the pause after release lets its
        // current step finish before the caller reads fields.
        Thread.sleep(300);
        mouse(b, MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1);
        Thread.sleep(300);
    }

    // holds a button down for one step of the run() loop, returns the field then
    static String step(JButton b, JTextField field) throws Exception {
        String before = field.getText();
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1);
        // Released as soon as the field changes once, so normally a single step is taken.
        waitFor(() -> !field.getText().equals(before));
        String after = field.getText();
        mouse(b, MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1);
        Thread.sleep(300);
        return after;
    }

    // the modal dialog on the screen, or null
    static Window shownDialog() {
        // Returns the first showing Dialog among all windows; file chooser and option pane dialogs
        // count too.
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing())
                return w;
        return null;
    }

    static Window waitForDialog() throws Exception {
        // Fetched again because the supplier's result is not kept.
        waitFor(() -> shownDialog() != null);
        return shownDialog();
    }

    // presses a button that opens a modal dialog and returns the dialog
    static Window dialog(AbstractButton b) throws Exception {
        // invokeLater, since a modal dialog blocks the click until it closes and invokeAndWait
        // would not return while it is open.
        SwingUtilities.invokeLater(b::doClick);
        return waitForDialog();
    }

    // answers the file chooser that the button opens with this file
    static JFileChooser choose(AbstractButton b, String file) throws Exception {
        // setSelectedFile plus approveSelection close the chooser as if OK had been pressed; the
        // chooser is returned so its filter can be checked.
        JFileChooser chooser = find(dialog(b), JFileChooser.class);
        ui(() -> {
            chooser.setSelectedFile(new File(file));
            chooser.approveSelection();
        });
        return chooser;
    }

    // answers the message or question on the screen
    static void answer(int option) throws Exception {
        // Setting the pane's value closes its dialog with that option.
        JOptionPane pane = find(waitForDialog(), JOptionPane.class);
        ui(() -> pane.setValue(option));
    }

    static <T> T find(Container c, Class<T> type) {
        // Depth-first, so the first match in component order wins; returns null when there is
        // none.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
