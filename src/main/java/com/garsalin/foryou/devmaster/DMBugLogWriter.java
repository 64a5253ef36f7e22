/*
 * Writes a fixed greeting to a file in the app's cache directory, and reads that file back into
 * the log. WriteLog builds the path, keeps it in the shared static temp, writes the text and shows
 * a toast with the path. ReadLog reopens the file named by that same temp, so WriteLog must run
 * first in the process for ReadLog to have a file to read.
 */
package com.garsalin.foryou.devmaster;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DMBugLogWriter {
    static String TEMP_FILE_NAME="wpta_temp_file1.txt";
    static File temp;
    EditText etContent;

    public static void WriteLog(Activity activity){
        // Write into the app's cache directory
        File dir = activity.getBaseContext().getCacheDir();
        temp=new File(dir.getPath()+"/"+TEMP_FILE_NAME);
        try {
            // FileWriter opened without append replaces any earlier contents, so each call leaves
            // only the one greeting line.
            FileWriter writer = new FileWriter(temp);
            writer.write("Hello How are you!");
            writer.close();

            Toast.makeText(activity.getBaseContext(),"Temporarily saved contents in "+temp.getPath(),Toast.LENGTH_LONG).show();
        } catch (IOException e) {e.printStackTrace();
        }
    }

    public static void ReadLog(Activity activity){
        FileReader fr;
        StringBuilder sb=new StringBuilder();
        try {
            fr = new FileReader(temp);
            BufferedReader br=new BufferedReader(fr);

            String line;

            while((line = br.readLine()) != null) {
                // readLine strips line endings, so each is added back; the one-line file is logged
                // as the greeting followed by a newline.
                sb.append(line+"\n");
            }
            br.close();
            DMLog.e("FIEL_DATA: "+sb);

        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }


}
