/*
 * Builds a set of linked HTML status pages from the properties file Config.pro, checking along the
 * way whether each listed image file exists on disk. Numbered keys are read in three nested levels
 * (GroupN, GroupNSubM, GroupNSubMNameK), and each level stops at its first missing index.
 * Config.html, one page per group and one page per subgroup are written at the same time through
 * three open streams. Counters for checked and found images are added up per subgroup, per group
 * and overall, and each total is written into the footer of its page.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
* Reads Config.pro and writes HTML overview pages for the configured groups,
* subgroups and their image files.
*/
public class XMLConverter {

  /**
   * All the work happens in this constructor, so creating an instance rewrites the pages. Any
   * exception ends the whole run, and only its text is printed.
   */
  public XMLConverter() {
	int G_index = 0;
	int S_index = 0;
	int I_index = 0;
	// E_count counts every Imag key seen across all groups and O_count counts those whose .png
	// file exists, so O_count is never larger than E_count.
	int E_count = 0;
	int O_count = 0;
	Properties Prop = new Properties();
	try {
	  // Both the input file and the output files are resolved against the current working
	  // directory.
	  FileInputStream fis = new FileInputStream("Config.pro");
	  Prop.load(fis);
	  fis.close();
	  // Group0 is required; without it no page is written and only the error message is printed.
	  String Tmp = Prop.getProperty("Group0");
	  if (Tmp != null) {
		File f = new File("Config.html");
		FileOutputStream mainOut = new FileOutputStream(f,false);
		String Line = "<html>";
		// Every line is written as its default-charset bytes followed by a CR LF pair.
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "<header>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "  <title>DF KitConstructor: Included Parts</title>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "</header>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "<body><center>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "<h2>DF KitConstructor Configuration Test</h2>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "<table border=\"0\">";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');

		// Indices count up from 0 and the loop ends at the first missing key, so keys past a gap
		// are never read. With Group0 and Group2 but no Group1, only Group0 gets a page.
		String Name = "Group" + String.valueOf(G_index);
		String Value = Prop.getProperty(Name);
		while (Value != null) {
		  File fb = new File(Name+".html");
		  FileOutputStream groupOut = new FileOutputStream(fb,false);
		  Line = "<html>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "<header>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "  <title>"+Name+"</title>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "</header>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "<body><center>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "<h2>DF KitConstructor Configuration Test</h2>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "<table border=\"0\">";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');

		  Line = "  <tr bgcolor=\"#0000FF\">";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "    <td colspan=\"2\"><span style=\"color:white\">";
		  groupOut.write(Line.getBytes());
		  String Group = "&nbsp;"+Value+" &nbsp;</span></td>";
		  groupOut.write(Group.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "    <td><span style=\"color:white\">&nbsp; Elements &nbsp;</span></td>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "  </tr>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');

		  Line = "  <tr bgcolor=\"#0000FF\">";
		  mainOut.write(Line.getBytes());
		  mainOut.write('\r');
		  mainOut.write('\n');
		  Line = "    <td><span style=\"color:white\">";
		  mainOut.write(Line.getBytes());
		  // Group is reassigned here and then reused as the header text of every subgroup page in
		  // this group. The reassignment must therefore stay ahead of the subgroup loop.
		  Group = " &nbsp;"+Value;
		  mainOut.write(Group.getBytes());
		  Line = " </span></td>";
		  mainOut.write(Line.getBytes());
		  mainOut.write('\r');
		  mainOut.write('\n');
		  Line = "    <td>&nbsp;<a href=\""+Name+".html\" style=\"text-decoration:underline; color:#FFFFFF\" >Show</a> &nbsp;</td>";
		  mainOut.write(Line.getBytes());
		  mainOut.write('\r');
		  mainOut.write('\n');
		  Line = "  </tr>";
		  mainOut.write(Line.getBytes());
		  mainOut.write('\r');
		  mainOut.write('\n');

		  // G_count and G_Ok total the per-subgroup counts for this group's footer and are reset
		  // for each group.
		  int G_count = 0;
		  int G_Ok = 0;
		  Name = "Group" + String.valueOf(G_index) + "Sub" + String.valueOf(S_index);
		  Value = Prop.getProperty(Name);
		  while (Value != null) {

			File f1 = new File(Name+".html");
			FileOutputStream subOut = new FileOutputStream(f1,false);
			Line = "<html>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "<header>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "  <title>"+Name+"</title>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "</header>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "<body><center>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "<h2>DF KitConstructor Configuration Test</h2>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "<table border=\"0\">";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			Line = "  <tr bgcolor=\"#0000FF\">";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			Line = "    <td colspan=\"3\"><span style=\"color:white\">";
			subOut.write(Line.getBytes());
			subOut.write(Group.getBytes());
			Line = " </span></td>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			Line = "  </tr>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			Line = "  <tr bgcolor=\"#8888FF\">";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			// One row is opened on both the main and group pages. The main row is closed at the
			// "</tr>" below, while the group row stays open until the subgroup's ok/total cell has
			// been written after the item loop.
			Line = "  <tr bgcolor=\"#DDDDFF\">";
			mainOut.write(Line.getBytes());
			mainOut.write('\r');
			mainOut.write('\n');
			groupOut.write(Line.getBytes());
			groupOut.write('\r');
			groupOut.write('\n');
			Line = "    <td colspan=\"3\"><span style=\"color:black\">";
			subOut.write(Line.getBytes());
			Line = "    <td><span style=\"color:black\">";
			groupOut.write(Line.getBytes());
			mainOut.write(Line.getBytes());
			mainOut.write('\r');
			mainOut.write('\n');

			// The padded subgroup label is written into three pages at once, so the prefix is
			// added a single time before the three writes.
			Value = "&nbsp;&nbsp;&nbsp;"+Value;
			subOut.write(Value.getBytes());
			mainOut.write(Value.getBytes());
			mainOut.write('\r');
			mainOut.write('\n');
			groupOut.write(Value.getBytes());
			Line = " &nbsp;</span></td>";
			groupOut.write(Line.getBytes());
			groupOut.write('\r');
			groupOut.write('\n');
			Line = " </span></td>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			Line = "    </span></td><td>&nbsp;<a href=\""+Name+".html\">Show</a></td>";
			mainOut.write(Line.getBytes());
			mainOut.write('\r');
			mainOut.write('\n');
			Line = "    <td>&nbsp;<a href=\""+Name+".html\">Show</a> &nbsp;</td>";
			groupOut.write(Line.getBytes());
			groupOut.write('\r');
			groupOut.write('\n');


			Line = "  </tr>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			mainOut.write(Line.getBytes());
			mainOut.write('\r');
			mainOut.write('\n');

			int S_count = 0;
			int S_Ok = 0;
        	Name = "Group" + String.valueOf(G_index) + "Sub" + String.valueOf(S_index) +
				   "Name" + String.valueOf(I_index);
			Value = Prop.getProperty(Name);
			// Each NameK entry becomes one row on the subgroup page: label, status cell and image
			// cell.
			while (Value != null) {
			  Line = "  <tr bgcolor=\"#DDDDFF\">";
			  subOut.write(Line.getBytes());
              subOut.write('\r');
              subOut.write('\n');
			  Line = "    <td><span style=\"color:black\">";
			  subOut.write(Line.getBytes());

              Value = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+Value + " &nbsp;";
              subOut.write(Value.getBytes());
              Line = " </span></td>";
              subOut.write(Line.getBytes());
			  subOut.write('\r');
			  subOut.write('\n');

        	  Name = "Group" + String.valueOf(G_index) + "Sub" + String.valueOf(S_index) +
					 "Name" + String.valueOf(I_index) + "Imag";
			  // Value is overwritten with the Imag lookup, and the image cell further down depends
			  // on this. If there is no Imag key, Value is null and the row gets empty cells.
			  Value = Prop.getProperty(Name);
			  if (Value != null) {
				// S_count rises before the existence check, so a missing file still counts toward
				// the total. For example, three names with two Imag keys, only one of which
				// exists, give S_count 2 and S_Ok 1.
				S_count++;
				try {
				  // The configured value is a base name; ".png" is appended both here and in the
				  // img src below, so both refer to the same file.
				  File inFile = new File(Value+".png");
				  if (inFile.exists()) {
					Line = "    <td><span style=\"color:green\">&nbsp;File ok!&nbsp;";
					subOut.write(Line.getBytes());
					E_count += 1;
					O_count += 1;
					S_Ok++;
				  } else {
					Line = "    <td><span style=\"color:red\">&nbsp;File not found!&nbsp;";
              	    subOut.write(Line.getBytes());
					E_count += 1;
				  }
				} catch (Exception exc) {
				  // This branch counts the image as checked but not ok and writes its status text
				  // to the main page.
				  Line = "    <td><span style=\"color:red\">&nbsp;File-Exception!&nbsp;";
				  mainOut.write(Line.getBytes());
				  E_count += 1;
				}
			  } else {
				Line = "    <td><span>";
				subOut.write(Line.getBytes());
			  }
			  Line = " </span></td>";
			  subOut.write(Line.getBytes());
			  subOut.write('\r');
			  subOut.write('\n');

			  Line = "    <td></td>";
			  // Value still holds the Imag result from above, which is why the img tag is emitted
			  // only for rows that named an image.
			  if (Value != null) {
				Line = "    <td><img src=\""+Value+".png\"></td>";
			  }
			  subOut.write(Line.getBytes());
			  subOut.write('\r');
			  subOut.write('\n');

			  Line = "  </tr>";
			  subOut.write(Line.getBytes());
			  subOut.write('\r');
			  subOut.write('\n');

			  // The next name key is built from the bumped I_index. The loop ends when that key is
			  // missing, which gives Value the null the loop condition needs.
			  I_index++;
			  Name = "Group" + String.valueOf(G_index) + "Sub" + String.valueOf(S_index) +
					 "Name" + String.valueOf(I_index);
			  Value = Prop.getProperty(Name);
			}
			G_count += S_count;
			G_Ok += S_Ok;
			// This cell completes the group-page row opened before the item loop. With the example
			// above it reads "1/2", and the subgroup footer reads "1 of 2 Files are ok!".
			Line = "    <td><span style=\"color:black\">&nbsp; " + String.valueOf(S_Ok) + "/" + String.valueOf(S_count) + " &nbsp;</span></td>";
			groupOut.write(Line.getBytes());
			groupOut.write('\r');
			groupOut.write('\n');

			Line = "  <tr  bgcolor=\"#0000FF\">";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "    <td colspan=\"3\"><span style=\"color:white\">&nbsp; " + String.valueOf(S_Ok) + " of " + String.valueOf(S_count) + " Files are ok! &nbsp;</span></td>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			Line = "  </tr>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');

			Line = "  </tr>";
			groupOut.write(Line.getBytes());
			groupOut.write('\r');
			groupOut.write('\n');

			Line = "</table>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "</center></body>";
			subOut.write(Line.getBytes());
			subOut.write('\r');
			subOut.write('\n');
			Line = "</html>";
			subOut.write(Line.getBytes());
			// Each subgroup page is finished and closed before the next subgroup's stream is
			// opened.
			subOut.close();

			// I_index must return to 0 here, or the next subgroup would start reading names at the
			// previous subgroup's last index.
			I_index = 0;
			S_index++;
			Name = "Group" + String.valueOf(G_index) + "Sub" + String.valueOf(S_index);
			Value = Prop.getProperty(Name);
		  }
		  Line = "  <tr bgcolor=\"#0000FF\">";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "    <td colspan=\"3\"><span style=\"color:white\"> &nbsp;" + String.valueOf(G_Ok) + " of " + String.valueOf(G_count) + " Files are ok! &nbsp;</span></td>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "  </tr>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');

		  // All three indices are updated before the next group key is read. Value then decides
		  // whether the outer loop runs again, while this group's page is still being finished
		  // below.
		  I_index = 0; S_index = 0; G_index++;
		  Name = "Group" + String.valueOf(G_index);
		  Value = Prop.getProperty(Name);

		  Line = "</table>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "</center></body>";
		  groupOut.write(Line.getBytes());
		  groupOut.write('\r');
		  groupOut.write('\n');
		  Line = "</html>";
		  groupOut.write(Line.getBytes());
		  groupOut.close();
		}
		Line = "  <tr bgcolor=\"#0000FF\">";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		// The overall footer uses the totals from all groups, so it can only be written after the
		// outer loop ends.
		Line = "    <td colspan=\"2\"><span style=\"color:white\"> &nbsp;" + String.valueOf(O_count) + " of " + String.valueOf(E_count) + " Files are ok! &nbsp;</span></td>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "  </tr>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "</table>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "<br /><br />";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');

		Line = "</center></body>";
		mainOut.write(Line.getBytes());
		mainOut.write('\r');
		mainOut.write('\n');
		Line = "</html>";
		mainOut.write(Line.getBytes());
		mainOut.close();
	  } else {
		System.out.println("Config.pro-Error");
	  }
	} catch (Exception e) {
	  System.out.println(e.toString());
	}
  }

  /**
   * Takes no arguments; the key names and file names are fixed in the constructor.
   */
  public static void main(String[] args) {
	new XMLConverter();
  }

}
