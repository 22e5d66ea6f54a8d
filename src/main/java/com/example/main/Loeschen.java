/*
 * Shows five fixed choices in a multiple-choice list and, on each abschicken call, rebuilds the
 * list from the entries that were left unchecked. onCreate has to bind the adapter first, since
 * abschicken reads the checked positions from the same ListView and then replaces both choice and
 * adapter.
 */
package com.example.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class Loeschen extends Activity {
	
	String[] choice = {"Choice A", "Choice B", "Choice C", "Choice D", "Choice E"};
	
	ArrayAdapter<String> adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loeschen);
		
		
		ListView choiceList = (ListView) findViewById(R.id.listView1);
		adapter = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_multiple_choice, choice);
		
		choiceList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); //CHOICE MODE MULTIPLE attribute
		choiceList.setAdapter(adapter);
		
	}
	
	public void abschicken(View view){
		
		// The adapter's String[] can't lose rows, so the unchecked choices go into a new one.
		ListView choiceList = (ListView) findViewById(R.id.listView1);
		SparseBooleanArray checked = choiceList.getCheckedItemPositions();
		ArrayList<String> rest = new ArrayList<String>();
		// Positions index the current choice array, and a position missing from checked reads as
		// false. Example: A to E with B and D checked leaves A, C, E.
		for (int i = 0; i < choice.length; i++)
			if (!checked.get(i))
				rest.add(choice[i]);
		choice = rest.toArray(new String[0]);
		adapter = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_multiple_choice, choice);
		choiceList.setAdapter(adapter); // setAdapter also clears the checks
	}
	
	
}
