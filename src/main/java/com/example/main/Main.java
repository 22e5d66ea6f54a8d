package com.example.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Main screen. Two Getcode tasks each load one substitution page, and their matching rows are
 * appended to three columns: subject, weekday and reason.
 */
public class Main extends Activity {
	
	public final static String EXTRA_MESSAGE = "com.example.anfang.MESSAGE";
	
	public final static String id = "dies ist eine id";
	
	private String neuerString = "1"; 
	private String code = "";
	private String teilcode = "";
	private boolean eins = true;
	private String filename = "Kurse.txt";
	private String jahrgang = "";
	/**
	 * Counts finished Getcode tasks. It is reset to 0 once both pages are done.
	 */
	private int durchlauf = 0;
	private String sendeid = "";

	
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	// requestWindowFeature must run before setContentView, because Android rejects window
	    	// features once content has been added.
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        	   
	        // Hier wird die methode Txterstellen aufgerufen, welche eine Textdatei erstellt und dadrauf die Vorraussetzungen prüft um zu entscheiden ob der User sich erstmalig anmelden muss.    
	        txtErstellen();
	        	        	    
	        // Hier werden die beiden Getcode-Tasks erzeugt und asynchron ausgeführt
	        new Getcode().execute("http://schule.example/IT/vertretung_S/f1/subst_001.htm");	
	        // Both tasks run independently, so the two pages may finish and append their rows in
	        // either order.
	        new Getcode().execute("http://schule.example/IT/vertretung_S/f2/subst_001.htm");

		    
	        
	        TextView links = (TextView) findViewById(R.id.textView6);  // deklaration der textViews im HAUTPTMENÜ
		    TextView mitte = (TextView) findViewById(R.id.textView7);  // deklaration der textViews im HAUTPTMENÜ
		    TextView rechts = (TextView) findViewById(R.id.textView8); // deklaration der textViews im HAUTPTMENÜ
		    TextView links1 = (TextView) findViewById(R.id.textView3);  // deklaration der textViews im HAUTPTMENÜ
		    TextView mitte1 = (TextView) findViewById(R.id.textView4);  // deklaration der textViews im HAUTPTMENÜ
		    TextView rechts1 = (TextView) findViewById(R.id.textView5); // deklaration der textViews im HAUTPTMENÜ
		    links1.setBackgroundColor(Color.rgb(220, 220, 220));
		    mitte1.setBackgroundColor(Color.rgb(225, 225, 225));
		    rechts1.setBackgroundColor(Color.rgb(220, 220, 220));
		    links.setBackgroundColor(Color.rgb(230, 230, 230));
		    mitte.setBackgroundColor(Color.rgb(240, 240, 240));
		    rechts.setBackgroundColor(Color.rgb(230, 230, 230));
		    links.setMovementMethod(new ScrollingMovementMethod()); 
			mitte.setMovementMethod(new ScrollingMovementMethod());
			rechts.setMovementMethod(new ScrollingMovementMethod());
	
	    }

	    

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }
	    
	    
    // Hier wird die Methode der haupt-activity definiert, die den Quelltext einer Seite asynchron (im hintergrund) lädt
	    
	    private class Getcode extends AsyncTask<String, Void, String> {

	        @Override
	        protected String doInBackground(String... urls) {
	    

	            String quelltext = ""; 
	 
	            URL url;
	            // If the page has no lines, sResult stays null, and the concatenation below turns
	            // it into the text "null".
	            String sResult = null ;
	            String sZeile ;
	            
    
	            try {
	            	try {
	            		   url = new URL(urls[0]);   // Sucht URL 
	            		   BufferedReader  buffReader = new BufferedReader(new InputStreamReader(url.openStream()));
	            		   // eingabeStrom um den Quelltext zu erkennen
	            		   
	            	     try {
							while((sZeile = buffReader.readLine()) != null  ){
								if(sResult == null) {
									sResult = sZeile;
								           }
								else {
									// readLine drops line breaks, so the page becomes one line.
									// This matters because matches(".*…") in onPostExecute cannot
									// cross line breaks.
									sResult = sResult + sZeile;
								} 
							}  
							buffReader.close();
							quelltext = quelltext + sResult;
						} catch (IOException e) {
							e.printStackTrace();
						}
	            	     
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}	
					
	            	
	            	}catch (Exception e) {
					// Any other exception's text becomes the result and is parsed like page
					// content.
					quelltext = quelltext + e ;
				}					            	
	            return quelltext;
	            
	        }	        	
	  
	        @Override
	        protected void onProgressUpdate(Void... values) {
	        }
		    

	        
	        @Override
	        protected void onPostExecute(String result) {
	        	
	           TextView links = (TextView) findViewById(R.id.textView6);  // deklaration der textViews im HAUTPTMENÜ
			    TextView mitte = (TextView) findViewById(R.id.textView7);  // deklaration der textViews im HAUTPTMENÜ
			    TextView rechts = (TextView) findViewById(R.id.textView8); // deklaration der textViews im HAUTPTMENÜ
	        			
	        
	        	    
	        	// onPostExecute runs on the UI thread, so both tasks update this counter one after
	        	// the other.
	        	durchlauf = durchlauf + 1;    // durchlauf zählt wieviele asynchrone (Webseiten) erfolgreich beendet wurden
	        	
		        code = result;  //aktuellen übergebenen Quellcode zwischenspeichern
		        // The weekdays are tested in order, and the first one found wins. If none is
		        // found, tag stays empty.
		        String tag = "";
		        
		        // Hier wird der Wochentag aus dem übergebenen code ausgelesen
		        
		        if (code.matches(".*Montag.*"))
		        	tag = "Montag\n";
		        else if (code.matches(".*Dienstag.*"))
		        	tag = "Dienstag\n";
		        else if (code.matches(".*Mittwoch.*"))
		        	tag = "Mittwoch\n";
		        else if (code.matches(".*Donnerstag.*"))
		        	tag = "Donnerstag\n";
		        else if (code.matches(".*Freitag.*"))
		        	tag = "Freitag\n";
	        
		        // auslesen also sets jahrgang and sendeid, so it must run before jahrgang is used
		        // in the loop below.
		        String meineFachliste[][] = auslesen();  // Auslesen der Fachliste
		        
		    	if (meineFachliste != null)
		    	{	    		
		    		// The split is on the plain letters "td", so each piece is roughly one table
		    		// cell, but the text is also cut wherever "td" appears.
		    		String[] htmlZelle = code.split("td");    // gesamten code an den stellen splitten an denen <td> auftretet.
		    		
		    		for (int j = 0; j < htmlZelle.length ; j++) // Hier gehe ich alle Elemente durch.
		    		{
		    			// jahrgang is used as a regex. An empty jahrgang matches every cell, and a
		    			// jahrgang read as null matches cells containing "null".
		    			if (htmlZelle[j].matches(".*" + jahrgang + ".*")) // hier wird geprüft ob es zu dem Eintrag des Jahrgang passt.
		    			{					
		    				// j + 8 is the furthest index read below. Leaving the loop here still
		    				// reaches the durchlauf check at the end for this task.
		    				if ((j + 8) >= htmlZelle.length) // die Schleife bricht ab falls die einträge die in htmlZelle angeschaut werden sich außerhalb der Grenze befinden 
		    					break;		    		
		    				for (int i = 0; i < meineFachliste.length ; i++)   // stimmt der Eintrag so überprüft man ob es sich dabei um ein Fach aus meineFachliste handelt. Wenn ja wird der Eintrag angezeigt.
		    				{
		    						    				
		    					// The cells of a row are at fixed offsets: year at j, course code
		    					// at j + 4, reason at j + 8. For example, a year at 10 puts the
		    					// code at 14 and the reason at 18.
		    					String kurs_zelle = htmlZelle[j + 4];   //kurs_zelle enthält den Text in dem sich das Kürzel befinden soll
		    									
		    					if (kurs_zelle.matches(".*" + meineFachliste[i][0] + ".*")){  //hier wird überprüft ob der Text in kurs_zelle tatsächlich ein Fachkürzel aus der Fachliste beinhaltet.
		    						
		    						// j now points at the reason cell, and the outer loop carries
		    						// on from there, so no further course is tested on this row.
		    						j += 8;    //Hier wird angenommen das der Vertretungsgrund in Relation zum gefundenen Jahrgang steht, indem man die feste Zahl 8 aufaddiert.    
		    						String type_zelle= htmlZelle[j];  // type_zelle muss nun den (folgenden)Text enthalten der den Vertertungsgrund enthält.	 		    						
		    						
		    						links.append(meineFachliste[i][1] + "\n");  // die methode gibt die daten zum Schluss aus und einen Zeilenumbruch ("\n") an
		    						// Every row writes one line to each column, so the three
		    						// columns stay aligned line by line.
		    						mitte.append(tag); 	
		    						
				    					// This requires at least one character between the first
				    					// '>' and the first '<'. For example, in ">EVA<" the '>'
				    					// is at 0 and the '<' at 4; 0 < 3 holds, so substring(1,
				    					// 4) gives "EVA". With no '<', indexOf returns -1 and the
				    					// test fails.
				    					if ( (type_zelle.indexOf(">") )   < ( (type_zelle.indexOf("<") ) - 1) ) {       //das numerische Ergebniss der folgenden rechnung gibt den Grund der Vertretung aus und verhindert gleichzeitig das ungültige aufrufen nicht vorhandener Elemente 
							        		String type = type_zelle.substring( (type_zelle.indexOf(">") + 1), (type_zelle.indexOf("<") ) );
							        		// The dot in the pattern matches any character, and
							        		// the whole cell text is searched, not just the
							        		// extracted part.
							        		if (type_zelle.matches(".*selbst. Arbeiten.*"))
							        			rechts.append("slbst.Arb.\n");
							        		else
								        		rechts.append(type + "\n"); 
			        					}
		    							else {
												rechts.append("? \n");}
		    						break;
			        			}
		    				}
		    			}
			        }
		    	}
		          
		        // hier wird geschaut ob beide asynchronen Ausführungen beendet wurden um so nur einmal die Abschicken-Funktion auszuführen
		        if(durchlauf == 2){
		        	// Only the second task to finish hides the progress bar and sends the update,
		        	// so each refresh sends one aktualisierung.
		        	ProgressBar progress1 = (ProgressBar) findViewById(R.id.progressBar1);
		        	durchlauf = 0;
		        	progress1.setVisibility(View.GONE); 		        	
		        	new Abschicken().execute("aktualisierung");	
		        }
		             
	        }
	    }

    
	    
	 // Hier wird die asynchrone Methode zum Hochladen deklariert, die je nach Parameter eine Anmeldung oder eine Aktualisierung sendet.
	    private class Abschicken extends AsyncTask<String, Void, Void> {
	    	   	    
	    	@Override
	        protected Void doInBackground(String... arg0) {	    		
	    		
	    		HttpURLConnection urlConnection = null;
	    		// The pattern ends with a space, and spaces become '_' below, so the timestamp in
	    		// the query ends with an underscore.
	    		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss ");
	    		Date datum = new Date();
	    		String tag = format.format(datum);
	    		

	    			URL sendeurl;	
	    			try {
	    				// Any parameter other than "Anmeldung" is sent as an aktualisierung.
	    				if(arg0[0].equals("Anmeldung")){ 
	    					sendeurl = new URL("http://statistik.example/index.php?anmeldung=" + sendeid + "_am_" + tag.replace(' ', '_') ); 
	    				}else 
	    					sendeurl = new URL("http://statistik.example/index.php?aktualisierung=" + sendeid + "_am_" + tag.replace(' ', '_') ); 
	    					
	    				urlConnection = (HttpURLConnection) sendeurl.openConnection();
	    				urlConnection.connect();
					
	    				// Reading the content completes the request. The response is discarded.
	    				urlConnection.getContent();
					
	    			} catch (Exception e) {
	    				System.out.println(e);
	    			} finally {
	    				if (urlConnection != null)
	    					urlConnection.disconnect();
	    			}
	    	
	        return null;
	    	}	        
	    }
	
	   
	    public void txtErstellen(){
		        		        
		        // Math.random() is in [0, 1), so this yields 1000 to 9998, always four digits.
		        int institution = (int) (Math.random() * 8999 + 1000);
		        
		        BufferedWriter bw = null;
		        try{
		            // MODE_APPEND creates the file if it is missing and keeps existing content.
		            // Opening the writer first makes sure openFileInput below finds the file.
		            bw = new BufferedWriter(
		            		new OutputStreamWriter(this.openFileOutput(filename,
		            		Context.MODE_APPEND)));
		        } catch (Exception e) {
		            e.printStackTrace();
		            return;
		        }
		        
		        	try {
		    		 	  BufferedReader in = new BufferedReader(new InputStreamReader(openFileInput(filename)));
		    	    	  String myString = in.readLine();  
		    	    	  in.close();
		        				    		 	  
		    	      // Beim ersten Start ist die Datei leer: dann wird eine zufällige ID erzeugt und die Anmeldung gesendet
		    	      if(((""+myString).equals("null"))){
		    	    	    sendeid = ""+institution;
		    	    	    // sendeid is set before the task starts, because the task builds its
		    	    	    // URL from it.
		    	    	    new Abschicken().execute("Anmeldung");	
					    	bw.write(""+institution + "\n"); 
					    	bw.write(""+ "Jahrgang " + "\n");  
		    	      }
		    		
					}catch (Exception e) {
						e.printStackTrace();		
					} finally {
			    		try {
			    	         // Closing flushes the buffer. On first start, only this puts the ID
			    	         // and Jahrgang lines into the file.
			    	         bw.close();		    	        
			    	    }
			    	    catch (IOException e) {
			    	        e.printStackTrace();	
			    	    }
					}
							
			}
	   
	    
	    public void getUrl(View view) {   // FUNKTION DIE DEN UPDATE/REFRESH BUTTEN FUNKTIONIEREN LÄSST INDEM ER URL AUFRUFT
	    	     	
	    	    ProgressBar progress1 = (ProgressBar) findViewById(R.id.progressBar1);
	    	    progress1.setVisibility(View.VISIBLE);
	    		
	    		TextView links = (TextView) findViewById(R.id.textView6);  // deklaration der textViews im HAUTPTMENÜ
			    TextView mitte = (TextView) findViewById(R.id.textView7);  // deklaration der textViews im HAUTPTMENÜ
			    TextView rechts = (TextView) findViewById(R.id.textView8); // deklaration der textViews im HAUTPTMENÜ
			    // The columns are cleared first because onPostExecute only appends.
			    links.setText("");
			    mitte.setText("");
			    rechts.setText("");
			    
			    
			    
	    		new Getcode().execute("http://schule.example/IT/vertretung_S/f1/subst_001.htm");	
	    	 	new Getcode().execute("http://schule.example/IT/vertretung_S/f2/subst_001.htm");
	    
	    }
	    
	
	    public void einstellung(View view) {   // FUNKTION DIE DEN ÄNDERN BUTTEN FUNKTIONIEREN LÄSST INDEM ER DIE NEUE ACTIVITY ÖFFNET

			Intent intent = new Intent(this, Mainneu.class);
			intent.putExtra(id, "Die \ufffdbermitteltete Nachricht: " );			
		    startActivity(intent);
		    
	    }
	    
	    
	    
	    public String[][] auslesen(){
	    	String[][] kurse;
	    	String txt[] = new String[40];
	    	String zeile;
	    	int anzahl = 0;
			try {
				
			  BufferedReader in = new BufferedReader(new InputStreamReader(openFileInput(filename)));
	    	  sendeid= in.readLine();  
			  jahrgang = in.readLine();  // die ersten zwei Zeilen enthalten die ID und den Jahrgang
			  // At most 20 course lines are read, and any later lines are ignored.
			  for(int i = 0; i < 20; i++){
				  zeile = in.readLine();
				  txt[i] = zeile;
				  if (zeile == null)
					  break;
				  anzahl ++;
			  } 
			  in.close();
			  
			  if (anzahl == 0)
				  return null;
				  
			  // Only columns 0 (code) and 1 (name) are filled, and the other three stay null.
			  kurse = new String[anzahl][5];		  
			  

			      for (int i = 0; i < anzahl; i++)
			      {
						zeile = txt[i]; 						
						// A line without a second part, such as "M1" or "M1#", throws at [1].
						// Column 0 keeps the text, and column 1 stays null.
						try {  
							
					     kurse[i][0] = zeile.split("#")[0];
					     kurse[i][1] = zeile.split("#")[1]; 
			       }catch (ArrayIndexOutOfBoundsException ae) {
			       }
				 }
				  
		} catch (IOException e) {			
			System.out.println("Fehler_Main_auslesen():" + e);
			kurse = null;
		}		  
		  return kurse;
	    	
	    }
	    
	    public void webView(View view) {   // FUNKTION DIE DIE VERTRETUNGSSEITE IM BROWSER ÖFFNET
	    	
	    	Uri webpage = Uri.parse("http://schule.example/IT/vertretung_S/subst_001.htm");
	    	Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
	    	startActivity(intent);

			
		}
	    
	  
	    
}
