/*
 * Lets the user edit up to 20 Kürzel/name course pairs plus a year value, all stored in the
 * private file Kurse.txt. onCreate loads the file through auslesen into kursliste; hinzufuegen and
 * loeschen change kursliste, then speichern rewrites the whole file and anzeigen redraws both
 * columns. The file holds an id line, a year line, then one "Kürzel#name" line per course, the
 * same layout Main.auslesen reads.
 */
package com.example.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Mainneu extends Activity {
	
	/**
	 * Column 0 is the Kürzel and column 1 the name; a null Kürzel marks a free slot, which
	 * anzeigen and speichern skip and hinzufuegen fills.
	 */
	private String[][] kursliste = new String[20][2];
	private String jahrgang = "";
	private String filename = "Kurse.txt";
	/**
	 * Read from the first file line and written back by speichern, so the id survives each save.
	 */
	private String id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainneu);
		getIntent();
		
		
		String neueFachliste[][] = auslesen();
		
		// auslesen returns at most kursliste.length rows, so this copy stays inside the 20 rows.
		for (int i = 0; i < neueFachliste.length; i++){
			kursliste[i][0] = neueFachliste[i][0]; 
			kursliste[i][1] = neueFachliste[i][1];
 		}
		// Comes after auslesen, which also sets the jahrgang shown in editText3.
		anzeigen();
		    
		TextView title = (TextView) findViewById(R.id.textView2);    //titelleiste bekommt farbe
	    TextView links = (TextView) findViewById(R.id.textView5);    //anzeige links bekommt eigenschaften    
	    TextView rechts = (TextView) findViewById(R.id.textView6);    //anzeige rechts bekommt eigenschaften    
	    TextView mitteOben = (TextView) findViewById(R.id.textView8);    //überschrift links oben bekommt farbe    
	    TextView rechtsOben = (TextView) findViewById(R.id.textView9);    //überschrift rechts oben bekommt farbe
	    
		links.setMovementMethod(new ScrollingMovementMethod());
		rechts.setMovementMethod(new ScrollingMovementMethod());
	    links.setBackgroundColor(Color.rgb(240, 240, 240));
	    rechts.setBackgroundColor(Color.rgb(220, 220, 220));		   
	    mitteOben.setBackgroundColor(Color.rgb(230, 230, 230));
	    rechtsOben.setBackgroundColor(Color.rgb(210, 210, 210));		    
	    title.setBackgroundColor(Color.rgb(220, 220, 220));	
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainneu, menu);
		return true;
	}
	
	
	
public void speichern(String pJahrgang, String[][] pFachliste){
	    	
		    TextView dateiausgabe = (TextView) findViewById(R.id.textView1);
			try {
				    // MODE_PRIVATE replaces the file, so each save writes the full list; rows with
				    // a null Kürzel are left out, so gaps from loeschen vanish and later rows move
				    // up on the next read.
				    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(this.openFileOutput(filename, Context.MODE_PRIVATE)));  		   
				    out.write(id +"\n");
				    out.write(pJahrgang +"\n");
				     
				    for(int i = 0; i < pFachliste.length; i++){
				    	if(pFachliste[i][0] == null)
				    		continue;
			    	 
				    	out.write(pFachliste[i][0]+"#"+pFachliste[i][1] + "\n");
	    	}		 
				    out.close();
			} catch (Exception e) {// Catch exception if any
				System.out.println(e);
				dateiausgabe.setText("" + e);
			}
			anzeigen();
	}
	
	
public void anzeigen(){
		
	 	TextView text = (TextView) findViewById(R.id.textView5);    //anzeige links zur anzeige der Fächernamen 
		TextView text2 = (TextView) findViewById(R.id.textView6);    //anzeige rechts zur anzeige der Fächerkürzel
		EditText editText3 = (EditText) findViewById(R.id.editText3);
		text.setText("");
		text2.setText("");
		if((""+jahrgang).equals("null") || jahrgang == null || jahrgang == ""); else
			editText3.setText( jahrgang );
	 	
	    for(int i = 0; i < kursliste.length; i++){
	    	if(kursliste[i][0] == null)
	    		continue;   	    		    	    	
	    	text.append( kursliste[i][1] + "\n");	
	    	text2.append( kursliste[i][0] + "\n");
	    }
}
	    	
/**
 * Splits each course line at "#": "M#Mathe" gives Kürzel "M" and name "Mathe", while a line
 * without "#" keeps its text as Kürzel and a null name, since the caught index error skips only
 * the second assignment. Only two of the five columns are filled. If the file can't be opened, id
 * and jahrgang keep their values and five rows of nulls come back.
 */
public String[][] auslesen(){   //Diese Methode liest die Textdatei aus	    				    	
	    	
	    	String[][] stringFaecher;
	    	
	    	String txt[] = new String[40];
	    	String zeile;
	    	int anzahl = 0;
			try {
				
			  BufferedReader in = new BufferedReader(new InputStreamReader(openFileInput(filename)));
	    	  id= in.readLine();  
			  jahrgang = in.readLine();
			  
			  
			  for(int i = 0; i < kursliste.length; i++){
				  zeile = in.readLine();
				  txt[i]= zeile;
				  if(zeile == null)
					  break;
				  anzahl++;
			  } 
			  in.close();
			  
			  stringFaecher = new String[anzahl][5];		  
			  

			      for (int i = 0; i < anzahl; i++)
			      {
						zeile = txt[i]; 
						try {   // versuche die Zeilen in arrays zu splitten und gebe so der einträgen des stringFaecher felds die passenden inhalte
					     stringFaecher[i][0] = zeile.split("#")[0];
					     stringFaecher[i][1] = zeile.split("#")[1]; 
			       }
				       catch (ArrayIndexOutOfBoundsException e) {				    	   
				       }
				 }
				  
		} catch (IOException e) {			
			System.out.println("Fehler_Main_auslesen():" + e);
			stringFaecher = new String[5][5];		  
		}		  
		  return stringFaecher;
	    }

public void loeschen(View view){   //diese Funktion löscht Einträge im Array

	EditText editFach = (EditText) findViewById(R.id.editText1);    //eingabe des Fachnamens 
	EditText editKuerzel = (EditText) findViewById(R.id.editText2);    //eingabe des Fachkürzels
	String neuesKürzel = ""+ editKuerzel.getText();
    String neuerName = ""+ editFach.getText();
	
    for(int i = 0; i < kursliste.length; i++){
    	// Each row whose name or Kürzel matches is cleared, not only the first; free slots never
    	// match, since equals on null is false.
    	if(neuerName.equals(kursliste[i][1])||neuesKürzel.equals(kursliste[i][0])){   	    		    	    	
    		kursliste[i][1] = null;
    		kursliste[i][0] = null;
    	}
    }
	
    anzeigen();
    speichern(jahrgang, kursliste);

}

public void hinzufuegen(View view){   // Hier - sind die wichtigen Funktionen - wird der Datensatz den Tastatureingaben entnommen und dann in die Textdatei geschrieben
	
	EditText editFach = (EditText) findViewById(R.id.editText1);    //eingabe des Fachnamens 
	EditText editKuerzel = (EditText) findViewById(R.id.editText2);    //eingabe des Fachkürzels
	EditText editJahrgang = (EditText) findViewById(R.id.editText3);
	jahrgang = ""+ editJahrgang.getText();
	String neuesKürzel = (""+ editKuerzel.getText()).replaceAll(" ", "");
    String neuerName = (""+ editFach.getText()).replaceAll(" ", "");
    TextView dateiausgabe = (TextView) findViewById(R.id.textView1);
    
	    // zahl stops at the first free slot: with rows 0 and 1 filled, row 2 cleared and row 3
	    // filled, zahl is 2 and the new course refills that gap. With all 20 rows filled, zahl is
	    // 20 and nothing is added.
	    int zahl = 0;
		for(int i = 0; i < kursliste.length; i++){
	    	if(kursliste[i][0] == null)
	    		break;
	    	
	    	zahl ++;
	    }
		// Blank input adds nothing, yet the year from editText3 is still saved below.
		if(zahl < kursliste.length && kursliste[zahl][0] == null && !neuesKürzel.equals("") && !neuerName.equals("")){   
			kursliste[zahl][0]  = neuesKürzel;
			kursliste[zahl][1]  = neuerName;
		}
	    speichern(jahrgang ,kursliste);
	    anzeigen();
	    
	    
}

/**
 * No save is needed here, since loeschen and hinzufuegen write each change at once.
 */
public void zurueck(View view){

	    finish();
	}


}
