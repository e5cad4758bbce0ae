import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of the file choosers: shows the folders and the files with
 * one of the added extensions, without regard to case
 */
public class ExampleFileFilter extends FileFilter {
    // extensions in lower case, without the dot
    Vector Extensions = new Vector();
    String Description = "";

    public void addExtension(String extension) {
        Extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory())
            return true;
        String name = f.getName();
        int i = name.lastIndexOf('.');
        return i > 0 && Extensions.contains(name.substring(i + 1).toLowerCase());
    }

    public String getDescription() {
        return Description;
    }
}
