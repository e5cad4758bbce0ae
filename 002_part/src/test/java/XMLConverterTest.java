/*
 * Runs XMLConverter.main in the working folder and checks the HTML pages it writes for the
 * catalogue, its groups and its subgroups, each with a count of image files found. Tests may
 * rewrite Config.pro. restore() puts the shipped text back and deletes every .html page before and
 * after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs XMLConverter in the build's copy of the kit folder and reads its pages
 */
public class XMLConverterTest {
    /**
     * Read when the class loads, before any test changes the file.
     */
    static final String CONFIG = read("Config.pro");

    @Before
    @After
    public void restore() throws Exception {
        Files.writeString(Path.of("Config.pro"), CONFIG);
        for (File f : new File(".").listFiles())
            if (f.getName().endsWith(".html"))
                f.delete();
    }

    @Test
    public void shippedKitIsAllOk() {
        // All four images of the shipped kit exist, so every page counts them as ok.
        XMLConverter.main(new String[0]);
        assertTrue(read("Config.html").contains("4 of 4 Files are ok!"));
        assertTrue(read("Group1.html").contains("2 of 2 Files are ok!"));
        assertTrue(read("Group1Sub1.html").contains("Crash 16 &nbsp; </span></td>\r\n"
                + "    <td><span style=\"color:green\">&nbsp;File ok!"));
    }

    @Test
    public void missingImageIsCountedOnEveryPage() throws Exception {
        // Ghost names an image that is not there, giving one bad file out of four.
        Files.writeString(Path.of("Config.pro"), "Group0=Background\nGroup0Sub0=Tiles\n"
                + "Group0Sub0Name0=Wood\nGroup0Sub0Name0Imag=Tiles/Wood\n"
                + "Group0Sub0Name1=Ghost\nGroup0Sub0Name1Imag=Nowhere/Ghost\n"
                + "Group1=Drums\nGroup1Sub0=Toms\nGroup1Sub0Name0=Tom\nGroup1Sub0Name0Imag=Toms/Tom12\n"
                + "Group1Sub1=Cymbals\nGroup1Sub1Name0=Crash\nGroup1Sub1Name0Imag=Cymbals/Crash16s\n");
        XMLConverter.main(new String[0]);
        String tiles = read("Group0Sub0.html");
        assertTrue(tiles.contains("Ghost &nbsp; </span></td>\r\n"
                + "    <td><span style=\"color:red\">&nbsp;File not found!"));
        assertTrue(tiles.contains("1 of 2 Files are ok!"));
        // The group page shows 1/2 for its subgroup and 1 of 2 overall; the other group counts 2
        // of 2 and the catalogue page 3 of 4.
        assertTrue(read("Group0.html").contains("&nbsp; 1/2 &nbsp;"));
        assertTrue(read("Group0.html").contains("1 of 2 Files are ok!"));
        assertTrue(read("Group1Sub1.html").contains("1 of 1 Files are ok!"));
        assertTrue(read("Group1.html").contains("2 of 2 Files are ok!"));
        assertTrue(read("Config.html").contains("3 of 4 Files are ok!"));
    }

    @Test
    public void configWithoutGroup0IsAnError() throws Exception {
        // Without Group0 the converter prints an error and writes no pages.
        Files.writeString(Path.of("Config.pro"), "Group1=Drums\nGroup1Sub0=Toms\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for a buffer to catch that line, and put back in finally even if
        // main throws.
        System.setOut(new PrintStream(out));
        try {
            XMLConverter.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertEquals("Config.pro-Error", out.toString().trim());
        assertFalse(new File("Config.html").exists());
    }

    static String read(String name) {
        try {
            return Files.readString(Path.of(name));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
