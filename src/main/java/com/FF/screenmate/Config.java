/*
 * Stores and reads back the mate's settings as plain text files, plus its image, in a "mydir"
 * folder under the app's files directory, and keeps a gender flag in the "General" shared
 * preferences. The female settings go to config.ini and the male ones to config2.ini, seventeen
 * lines each. Four unlock values go to unlocked.ini, a gender string to configGender.ini, and the
 * sprite sheet to pg.png. Writers create mydir if needed, overwrite the whole file and silently
 * drop any exception. Readers return strings and substitute per-field defaults for a missing line
 * or an unreadable file, so callers must parse numbers and booleans themselves.
 */
package com.FF.screenmate;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Config {
	
	
	/**
	 * Source of the files directory, the drawable resources and the shared preferences.
	 */
	Context context;
    
    /**
     * File names resolved inside mydir. Scrivi and ScriviPG share sFileName, so either one
     * replaces what the other wrote.
     */
    String sFileName = "config.ini"; 
    String sFileNameMale = "config2.ini"; 
    String sFileNameGender = "configGender.ini"; 
    String unlockedFile = "unlocked.ini"; 
    
    private String Female = "Female_pg";
    private String Male = "Male_pg";

	public Config(Context c) {
		
		this.context = c;
		
	}
	
	
    /**
     * Writes the four values one per line, ending each with CRLF, and replaces any earlier file.
     * leggiSbloccabili reads them back by position 1 to 4. mkdir creates only mydir itself, which
     * works because getFilesDir already exists.
     */
    public void ScriviSbloccabili(String unlk1,String unlk2,String unlk3, String unlk4) {
        File root = new File(context.getFilesDir(), "mydir");
        if (!root.exists()) {
                root.mkdir(); 
        }
        
        try {
        	  File gpxfile = new File(root, unlockedFile);
               FileWriter writer1 = new FileWriter(gpxfile);
	        	  
               writer1.write(unlk1 + "\r\n");
               writer1.write(unlk2 + "\r\n");
               writer1.write(unlk3 + "\r\n");
               writer1.write(unlk4 + "\r\n");

               writer1.flush();
               writer1.close();

		} catch (Exception e) {
		}
    }
    
    /**
     * Reads the first four lines, then returns the one chosen by parametro, 1 to 4. A missing
     * file, a line absent because the file is short, or any other index yields "false". For
     * example, a two-line file asked for parametro 3 returns "false". readLine strips the CRLF
     * written by ScriviSbloccabili.
     */
    public String leggiSbloccabili(int parametro) { 
        String testo,testo2,testo3,testo4;
        try { 
        	    File root = new File(context.getFilesDir(), "mydir");
              File gpxfile = new File(root, unlockedFile);
              FileReader filer = new FileReader(gpxfile); 
              BufferedReader br = new BufferedReader(filer); 
              testo = br.readLine();
              testo2 = br.readLine();
              testo3 = br.readLine();
              testo4 = br.readLine();
              filer.close(); 
              br.close(); 
              switch(parametro){
              case 1:
            	  if(testo == null)return "false";
            	  return testo;
              case 2:
            	  if(testo2 == null)return "false";
            	  return testo2;
              case 3:
            	  if(testo3 == null)return "false";
            	  return testo3;
              case 4: 
            	  if(testo4 == null)return "false";
            	  return testo4;  
              default:return "false";
              }
                          
        } catch (FileNotFoundException e) { 
        	return "false"; 
        }catch (IOException e) { 
        	return "false"; 
        } 
    } 
	
	/**
	 * Saves the flag under "gender" in the same "General" preferences that Ascoltatore reads. It
	 * is separate from the configGender.ini text written by ScriviGender.
	 */
	public void writeGender(boolean i){

		// commit writes synchronously before returning.
		SharedPreferences _sp = context.getSharedPreferences("General", Context.MODE_PRIVATE);
		SharedPreferences.Editor _ed = _sp.edit();

		_ed.putBoolean("gender", i);
		_ed.commit();
		
	}
	
	/**
	 * Returns false until writeGender has stored a value.
	 */
	public boolean readGender(){
		
		SharedPreferences _sp = context.getSharedPreferences("General", Context.MODE_PRIVATE);
		
		return _sp.getBoolean("gender", false);
		
		
	}
	
	
    /**
     * Returns only the first line of configGender.ini, or "false" when the file is missing or
     * unreadable. A file that exists but is empty gives null, because readLine returns null at end
     * of stream.
     */
    public String leggiGender() { 
        String testo;
        try { 
        	    File root = new File(context.getFilesDir(), "mydir");
              File gpxfile = new File(root, sFileNameGender);
              FileReader filer = new FileReader(gpxfile); 
              BufferedReader br = new BufferedReader(filer); 
              testo = br.readLine();                
              filer.close(); 
              br.close(); 
              return testo;              
        } catch (FileNotFoundException e) { 
        	return "false"; 
        }catch (IOException e) { 
        	return "false"; 
        } 
    } 
        
    
    /**
     * Writes the string with no line ending and overwrites the previous value. leggiGender reads
     * it back as its first line.
     */
    public void ScriviGender(String gender) {
        File root = new File(context.getFilesDir(), "mydir");
        if (!root.exists()) {
                root.mkdir(); 
        }
        
        try {
               File gpxfile = new File(root, sFileNameGender);
               FileWriter writer1 = new FileWriter(gpxfile);
                	  
               writer1.write(gender);

               writer1.flush();
               writer1.close();

		} catch (Exception e) {
		}
    }
	
    /**
     * Overwrites config.ini with sBody alone, so all seventeen lines previously stored by ScriviPG
     * are replaced by this text.
     */
    public void Scrivi(String sBody) {
        File root = new File(context.getFilesDir(), "mydir");
        if (!root.exists()) {
                root.mkdir(); 
        }
        try {
               File gpxfile = new File(root, sFileName);
               FileWriter writer1 = new FileWriter(gpxfile);
                	  
               writer1.write(sBody);

               writer1.flush();
               writer1.close();		

		} catch (Exception e) {
		}
    }
    
    /**
     * Writes the female settings to config.ini in argument order, so riga1 becomes the line
     * LeggiPGf returns for parametro 1, riga2 for 2, and so on to riga17. The first sixteen lines
     * end in CRLF and the last has none, which readLine handles the same way.
     */
    public void ScriviPG(String riga1,String riga2,String riga3, String riga4, String riga5, String riga6, String riga7, String riga8, String riga9, String riga10, String riga11, String riga12, String riga13, String riga14, String riga15, String riga16, String riga17) {
        File root = new File(context.getFilesDir(), "mydir");
        if (!root.exists()) {
                root.mkdir(); 
        }
        
        try {
        	  File gpxfile = new File(root, sFileName);
               // The false flag truncates the file so no stale lines survive from a longer earlier
               // write.
               FileWriter writer1 = new FileWriter(gpxfile,false);          	  
               writer1.write(riga1 + "\r\n");
               writer1.append(riga2 + "\r\n");
               writer1.append(riga3 + "\r\n");
               writer1.append(riga4 + "\r\n");
               writer1.append(riga5 + "\r\n");
               writer1.append(riga6 + "\r\n");
               writer1.append(riga7 + "\r\n");
               writer1.append(riga8 + "\r\n");
               writer1.append(riga9 + "\r\n");
               writer1.append(riga10 + "\r\n");
               writer1.append(riga11 + "\r\n");
               writer1.append(riga12 + "\r\n");
               writer1.append(riga13 + "\r\n");
               writer1.append(riga14 + "\r\n");
               writer1.append(riga15 + "\r\n");
               writer1.append(riga16 + "\r\n");
               writer1.append(riga17);
               writer1.flush();
               writer1.close();		

		} catch (Exception e) {
		}
    }
	
    /**
     * Male counterpart of ScriviPG, targeting config2.ini, whose lines LeggiPGm reads back by the
     * same positions.
     */
    public void ScriviPGm(String riga1,String riga2,String riga3, String riga4, String riga5, String riga6, String riga7, String riga8, String riga9, String riga10, String riga11, String riga12, String riga13, String riga14, String riga15, String riga16, String riga17) {
        File root = new File(context.getFilesDir(), "mydir");
        if (!root.exists()) {
                root.mkdir(); 
        }
        
        try {
        	  File gpxfile = new File(root, sFileNameMale);
               FileWriter writer1 = new FileWriter(gpxfile,false);
               writer1.write(riga1 + "\r\n");
               writer1.append(riga2 + "\r\n");
               writer1.append(riga3 + "\r\n");
               writer1.append(riga4 + "\r\n");
               writer1.append(riga5 + "\r\n");
               writer1.append(riga6 + "\r\n");
               writer1.append(riga7 + "\r\n");
               writer1.append(riga8 + "\r\n");
               writer1.append(riga9 + "\r\n");
               writer1.append(riga10 + "\r\n");
               writer1.append(riga11 + "\r\n");
               writer1.append(riga12 + "\r\n");
               writer1.append(riga13 + "\r\n");
               writer1.append(riga14 + "\r\n");
               writer1.append(riga15 + "\r\n");
               writer1.append(riga16 + "\r\n");
               writer1.append(riga17);
               writer1.flush();
               writer1.close();		

		} catch (Exception e) {
		}
    }
    
    
    /**
     * Unlike the other readers, this one propagates the exception when config.ini is missing. It
     * returns only the first line, or null for an empty file.
     */
    public String Leggi() throws Exception { 
    	
    	File root = new File(context.getFilesDir(), "mydir");
        File gpxfile = new File(root, sFileName);
        FileReader filer = new FileReader(gpxfile); 
        BufferedReader br = new BufferedReader(filer); 
        String testo = br.readLine();                
        br.close(); 
        return testo;
    } 
    
    
    /**
     * Reads all seventeen lines of config.ini, then returns line number parametro. If that line is
     * missing, a per-field default is returned instead, and any index outside 1 to 17 gives "0".
     * For example, a file with ten lines asked for parametro 11 returns "Hi, nice to meet you!".
     */
    public String LeggiPGf(int parametro) { 
        String testo,testo2,testo3,testo4,testo5,testo6,testo7,testo8,testo9,testo10,testo11, testo12, testo13, testo14, testo15, testo16, testo17;
        try { 
        	    File root = new File(context.getFilesDir(), "mydir");
              File gpxfile = new File(root, sFileName);
              FileReader filer = new FileReader(gpxfile); 
              BufferedReader br = new BufferedReader(filer); 
              testo = br.readLine();
              testo2 = br.readLine();
              testo3 = br.readLine();
              testo4 = br.readLine();
              testo5 = br.readLine();
              testo6 = br.readLine();
              testo7 = br.readLine();
              testo8 = br.readLine();
              testo9 = br.readLine();
              testo10 = br.readLine();
              testo11 = br.readLine();
              testo12 = br.readLine();
              testo13 = br.readLine();
              testo14 = br.readLine();
              testo15= br.readLine();
              testo16= br.readLine();
              testo17= br.readLine();
              br.close(); 
              switch(parametro){   
              case 1:
            	  if(testo == null) return "38";
            	  return testo;
              case 2:
            	  if(testo2 == null) return "60";
            	  return testo2;
              case 3:
            	  if(testo3 == null) return "10";
            	  return testo3; 
              case 4:
            	  if(testo4 == null) return "32";
            	  return testo4;
              
              case 5:
            	  if(testo5 == null) return "true";
            	  return testo5;
              
              case 6:
            	  if(testo6 == null) return "true";
            	  return testo6;
              
              case 7:
            	  if(testo7 == null) return "true";
            	  return testo7;
              
              case 8:
            	  if(testo8 == null) return "true";
            	  return testo8;
            	  
              case 9: 
            	  if(testo9 == null) return "true";
            	  return testo9;  
            	  
              case 10: 
            	  if(testo10 == null) return "255";
            	  return testo10; 
              case 11: 
            	  if(testo11 == null) return "Hi, nice to meet you!";
            	  return testo11;   
            	  
              case 12: 
            	  if(testo12 == null) return "false";
            	  return testo12;
              case 13: 
            	  if(testo13 == null) return "false";
            	  return testo13;
              case 14:
            	  if(testo14 == null) return "0";
            	  return testo14;
              case 15:
            	  if(testo15 == null) return "true";
            	  return testo15;
              case 16:
            	  if(testo16 == null) return "false";
            	  return testo16;
              case 17:
            	  if(testo17 == null) return "0";
            	  return testo17;
              default:return "0";
              }
                          
        } catch (IOException e) { 
        	switch(parametro){   
            case 1:
          	  return "40";
            case 2:
          	  return "203";
            case 3:
          	  return "16"; 
            case 4:
          	  return "31";
            
            case 5:
          	  return "true";
            
            case 6:
          	  return "true";
            
            case 7:
          	  return "true";
            
            case 8:
          	  return "true";
          	  
            case 9: 
          	  return "true";  
          	  
            case 10: 
          	  return "255"; 
            case 11: 
          	  return "Hi, nice to meet you!"; 
            case 12: 
          	  return "false";
            case 13: 
          	  return "false";
            case 14:
          	  return "0";
            case 15:
          	  return "true"; 
            case 16:
          	  return "false"; 
            case 17:
          	  return "0"; 
            default: return "0";
            }
        } 
    } 
    
    /**
     * Same seventeen-line layout and lookup as LeggiPGf, read from config2.ini. Both default
     * tables here are identical: 33, 203, 4 and 16 for fields 1 to 4, with the same values as the
     * female reader from field 5 on.
     */
    public String LeggiPGm(int parametro) { 
        String testo,testo2,testo3,testo4,testo5,testo6,testo7,testo8,testo9,testo10,testo11, testo12, testo13, testo14, testo15, testo16, testo17;
        try { 
        	    File root = new File(context.getFilesDir(), "mydir");
              File gpxfile = new File(root, sFileNameMale);
              FileReader filer = new FileReader(gpxfile); 
              BufferedReader br = new BufferedReader(filer); 
              testo = br.readLine();
              testo2 = br.readLine();
              testo3 = br.readLine();
              testo4 = br.readLine();
              testo5 = br.readLine();
              testo6 = br.readLine();
              testo7 = br.readLine();
              testo8 = br.readLine();
              testo9 = br.readLine();
              testo10 = br.readLine();
              testo11 = br.readLine();
              testo12 = br.readLine();
              testo13 = br.readLine();
              testo14 = br.readLine();
              testo15= br.readLine();
              testo16= br.readLine();
              testo17= br.readLine();
              br.close(); 
              switch(parametro){   
              case 1:
            	  if(testo == null) return "33";
            	  return testo;
              case 2:
            	  if(testo2 == null) return "203";
            	  return testo2;
              case 3:
            	  if(testo3 == null) return "4";
            	  return testo3; 
              case 4:
            	  if(testo4 == null) return "16";
            	  return testo4;
              
              case 5:
            	  if(testo5 == null) return "true";
            	  return testo5;
              
              case 6:
            	  if(testo6 == null) return "true";
            	  return testo6;
              
              case 7:
            	  if(testo7 == null) return "true";
            	  return testo7;
              
              case 8:
            	  if(testo8 == null) return "true";
            	  return testo8;
            	  
              case 9: 
            	  if(testo9 == null) return "true";
            	  return testo9;  
            	  
              case 10: 
            	  if(testo10 == null) return "255";
            	  return testo10; 
              case 11: 
            	  if(testo11 == null) return "Hi, nice to meet you!";
            	  return testo11;   
            	  
              case 12: 
            	  if(testo12 == null) return "false";
            	  return testo12;
              case 13: 
            	  if(testo13 == null) return "false";
            	  return testo13;
              case 14:
            	  if(testo14 == null) return "0";
            	  return testo14;
              case 15:
            	  if(testo15 == null) return "true";
            	  return testo15;
              case 16:
            	  if(testo16 == null) return "false";
            	  return testo16;
              case 17:
            	  if(testo17 == null) return "0";
            	  return testo17;
              default:return "0";
              }
                          
        } catch (IOException e) { 
        	switch(parametro){   
            case 1:
          	  return "33";
            case 2:
          	  return "203";
            case 3:
          	  return "4"; 
            case 4:
          	  return "16";
            
            case 5:
          	  return "true";
            
            case 6:
          	  return "true";
            
            case 7:
          	  return "true";
            
            case 8:
          	  return "true";
          	  
            case 9: 
          	  return "true";  
          	  
            case 10: 
          	  return "255"; 
            case 11: 
          	  return "Hi, nice to meet you!"; 
            case 12: 
          	  return "false";
            case 13: 
          	  return "false";
            case 14:
          	  return "0";
            case 15:
          	  return "true"; 
            case 16:
          	  return "false"; 
            case 17:
          	  return "0"; 
            default: return "0";
            }
        } 
    }
    
    
    /**
     * Prefers the saved pg.png and falls back to the bundled female2 drawable only when that file
     * does not exist. An existing file that cannot be decoded makes decodeFile return null rather
     * than use the fallback.
     */
    public Bitmap leggiBitmap(){
        File root = new File(context.getFilesDir(), "mydir");
        File imgFile = new File(root, "pg.png");  
        
        if(imgFile.exists()){
             return BitmapFactory.decodeFile(imgFile.getPath() );
        }else{
                //make sure you have the picture in res->drawable 
        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.female2);

        }

    }
    
    /**
     * Saves the dressed mate's sprite sheet as the pg.png that leggiBitmap reads. Like the other
     * writers, a failure is dropped silently.
     */
    public void ScriviBitmap(Bitmap b) {
        File root = new File(context.getFilesDir(), "mydir");
        if (!root.exists()) {
                root.mkdir(); 
        }
        try {
               // Replaces any earlier pg.png. For PNG the quality argument of 100 has no effect,
               // since the format is lossless.
               FileOutputStream out = new FileOutputStream(new File(root, "pg.png"));
               b.compress(Bitmap.CompressFormat.PNG, 100, out);
               out.flush();
               out.close();
		} catch (Exception e) {
		}
    }
    
    /**
     * Always decodes the bundled female2 image and ignores any saved pg.png, which is the same
     * fallback that leggiBitmap uses.
     */
    public Bitmap defaultBitmap(){
    
                //make sure you have the picture in res->drawable 
        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.female2);

        
    }
    
    /**
     * egg1, egg2 and egg3 each decode their drawable anew on every call. They supply the images
     * for Ascoltatore's cases -4, -5 and -6.
     */
    public Bitmap egg1(){
        
    	return BitmapFactory.decodeResource(context.getResources(), R.drawable.egg);

    }
    
    public Bitmap egg2(){
        
    	return BitmapFactory.decodeResource(context.getResources(), R.drawable.egg2);

    }
    
    public Bitmap egg3(){
        
    	return BitmapFactory.decodeResource(context.getResources(), R.drawable.egg3);

    }
	
	
}
