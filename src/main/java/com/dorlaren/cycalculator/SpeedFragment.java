/*
 * Calculates average speed from a distance and an hours, minutes and seconds time entered in text
 * fields, and shows it with a unit label taken from a radio group. onCreateView looks up the
 * widgets, limits each time field to its range and wires one shared listener to both buttons. On
 * calculate, the listener checks for blank fields, converts the time to seconds, rejects a zero
 * time, makes the distance positive, then divides. reset() empties the inputs and reselects miles.
 */
package com.dorlaren.cycalculator;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SpeedFragment extends SherlockFragment {

	private EditText distanceEditText1;
	private EditText editTextHH;
	private EditText editTextMM;
	private EditText editTextSS;
	private Button btnCalculateSpeedButton;
	private Button btnResetSpeedButton;
	private RadioGroup radioGroupSpeedUnits;
	/**
	 * Holds the last value read from the radio group; -1 is the value getCheckedRadioButtonId
	 * returns when nothing is checked.
	 */
	private int radioGroupSpeedUnitsCheckedId = -1;
	private TextView txtSpeedValue;
	
	private static final String LOGGER = "AppActivity";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			                 Bundle savedInstanceState) {
		
	    View rootView = inflater.inflate(R.layout.fragment_speed, container,
				                             false);
		
		distanceEditText1 = (EditText) rootView.findViewById(R.id.distanceEditText1);
		distanceEditText1.requestFocus();

		
		// editTextHH is the hour portion. Only takes 0-23
		editTextHH = (EditText) rootView.findViewById(R.id.editTextHH);
		// The range is passed to InputFilterMinMax as strings.
		editTextHH.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "23")});
		
		// editTextMM is the minutes portion. Only takes 0-59
		editTextMM = (EditText) rootView.findViewById(R.id.editTextMM);
		editTextMM.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		
		// editTextSS is the seconds portion. Only takes 0-59
		editTextSS = (EditText) rootView.findViewById(R.id.editTextSS);
		editTextSS.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		
		btnCalculateSpeedButton = (Button) rootView.findViewById(R.id.calculateSpeedButton);
		btnCalculateSpeedButton.setOnClickListener(mClickListener);
		
		btnResetSpeedButton = (Button) rootView.findViewById(R.id.resetSpeedButton);
		btnResetSpeedButton.setOnClickListener(mClickListener);
		
		txtSpeedValue = (TextView) rootView.findViewById(R.id.txtSpeedValue);
		
		radioGroupSpeedUnits = (RadioGroup) rootView.findViewById(R.id.radioGroupSpeedUnits);		

		AdView adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
		
		return rootView;
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			if (v.getId() == R.id.calculateSpeedButton) {
			// Has the user missed the distance? Has the user missed the elapsed time?
			if (editTextHH.getText() != null && editTextMM.getText() != null && 
					editTextSS.getText() != null && distanceEditText1.getText() != null) {
				
				// Has the user left boxes blank? If so Toast
				if ("".equals(editTextHH.getText().toString()) || 
					("".equals(editTextMM.getText().toString())) || 
					("".equals(editTextSS.getText().toString())) || 
					("".equals(distanceEditText1.getText().toString())) ) {
						// Blank fields and null text show the same message, so the user sees one
						// error for both cases.
						Toast.makeText(getActivity(), "Fields cannot be blank.", Toast.LENGTH_LONG).show();
				} else {
					// HH
					double editTextHHDouble = Double.parseDouble(editTextHH.getText().toString());
					Log.i(LOGGER, "editTextHHDouble "+editTextHHDouble);
					// MM
					double editTextMMDouble = Double.parseDouble(editTextMM.getText().toString());
					Log.i(LOGGER, "editTextMMDouble "+editTextMMDouble);
					// SS
					double editTextSSDouble = Double.parseDouble(editTextSS.getText().toString());
					Log.i(LOGGER, "editTextSSDouble "+editTextSSDouble);
				
					// Work out the elapsed time in seconds
					double elapsedTimeDouble = (editTextHHDouble * 3600) + (editTextMMDouble * 60) + editTextSSDouble;
					
					// The cast drops any fraction, so a total under one second counts as zero;
					// this guard keeps the division below from dividing by zero.
					if ((int)elapsedTimeDouble == 0) {
						Toast.makeText(getActivity(), "Time entered cannot be zero.", Toast.LENGTH_LONG).show();
					} else {
					
						// Read the distance
						double distanceDouble = Double.parseDouble(distanceEditText1.getText().toString());
						// Has the user entered a negative?
						if (distanceDouble < 0) {
							// A negative distance is made positive and written back to the field,
							// so the user sees the value that was actually used.
							distanceDouble = -1.0 * distanceDouble;
							distanceEditText1.setText(distanceDouble+"");
						}							
						
						Log.i(LOGGER, "distanceDouble "+distanceDouble);
						
						radioGroupSpeedUnitsCheckedId = radioGroupSpeedUnits.getCheckedRadioButtonId();
						Log.i(LOGGER, "radioGroupSpeedUnitsCheckedId "+radioGroupSpeedUnitsCheckedId);
					
						// Calculate the speed in the selected units
						if (radioGroupSpeedUnitsCheckedId == R.id.radioMile) {
							// Dividing the seconds by 3600 gives hours, so the result is distance
							// per hour. For example, 30 over 1:30:00 (5400 s) gives 30 / 1.5 = 20.
							// The number is the same in every branch; only the suffix changes, so
							// it is in whatever unit the distance was typed in.
							double calculatedSpeed = distanceDouble / (elapsedTimeDouble / 3600);
							txtSpeedValue.setText(String.valueOf(calculatedSpeed)+" mph");
							Log.i(LOGGER, "txtSpeedValue " + txtSpeedValue.getText().toString());
						} else if (radioGroupSpeedUnitsCheckedId == R.id.radioKm) {
							double calculatedSpeed = distanceDouble / (elapsedTimeDouble / 3600);
							txtSpeedValue.setText(String.valueOf(calculatedSpeed)+" kmph");
							Log.i(LOGGER, "txtSpeedValue " + txtSpeedValue.getText().toString());
						} else {
							// No unit selected
							double calculatedSpeed = distanceDouble / (elapsedTimeDouble / 3600);
							// With no radio button checked, the result is labelled as miles, but
							// with no space before the suffix.
							txtSpeedValue.setText(String.valueOf(calculatedSpeed)+"mph");
							Log.i(LOGGER, "txtSpeedValue " + txtSpeedValue.getText().toString());
						}
					}
				}
			} else {
				Toast.makeText(getActivity(), "Fields cannot be blank.", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.resetSpeedButton) {
			
			reset();
			
		}
	}
    };
    
    public void reset() {
		distanceEditText1.setText("");
		distanceEditText1.requestFocus();
		editTextHH.setText("");
		editTextMM.setText("");
		editTextSS.setText("");
		txtSpeedValue.setText("0.0 mph");
		// Clearing the group and then checking miles leaves miles selected, so the next
		// calculation takes the mph branch and matches the "0.0 mph" placeholder.
		radioGroupSpeedUnits.clearCheck();
		radioGroupSpeedUnits.check(R.id.radioMile);
    }	

}
