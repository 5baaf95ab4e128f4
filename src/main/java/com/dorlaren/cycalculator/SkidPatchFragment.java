/*
 * Works out how many distinct skid patches a fixed-gear rear tyre gets from the chainring and cog
 * chosen in two spinners, optionally adjusted for an ambidextrous rider, and shows the count in a
 * text view. onCreateView looks up the widgets, stores them in fields and attaches one shared
 * click listener to both buttons. That listener either runs the calculation from the current
 * widget state or calls reset(), which puts every widget back to its starting state.
 */
package com.dorlaren.cycalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SkidPatchFragment extends SherlockFragment {

	private Spinner chainringSpinner;
	private Spinner cassetteSpinner;
	private CheckBox ambiCheckBox;
	private Button calculateSkidPatchButton;
	private Button resetSkidPatchButton;
	private TextView txtSkidPatchesValue;	
	
	private static final String LOGGER = "AppActivity";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_skidpatch, container,
				false);
		
		// Spinners
		chainringSpinner = (Spinner) rootView.findViewById(R.id.chainringSpinner);
		chainringSpinner.requestFocus();
		cassetteSpinner = (Spinner) rootView.findViewById(R.id.cassetteSpinner);
		
		// Checkbox
		ambiCheckBox = (CheckBox) rootView.findViewById(R.id.ambiCheckBox);
		
		// Buttons
		calculateSkidPatchButton = (Button) rootView.findViewById(R.id.calculateSkidPatchButton);
		// The listener field is set when the fragment is constructed, so it already exists here;
		// both buttons share it, and it tells them apart by view id.
		calculateSkidPatchButton.setOnClickListener(mClickListener);
		
		// The reset button uses the id resetSpeedButton, and the listener checks for that same id.
		resetSkidPatchButton = (Button) rootView.findViewById(R.id.resetSpeedButton);
		resetSkidPatchButton.setOnClickListener(mClickListener);
		
		// TextView
		txtSkidPatchesValue = (TextView) rootView.findViewById(R.id.txtSkidPatchesValue);
		
		AdView adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		return rootView;
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.getId() == R.id.calculateSkidPatchButton) {
				// Retrieve the Chainring from the spinner
				String chainringSpinnerString = chainringSpinner.getSelectedItem().toString().replaceFirst("T", "");
				int chainringSpinnerInt = Integer.parseInt(chainringSpinnerString);
				
				// Retrieve the Cog from the spinner
				String cassetteSpinnerString = cassetteSpinner.getSelectedItem().toString().replaceFirst("T", "");
				int cassetteSpinnerInt = Integer.parseInt(cassetteSpinnerString);
				
				// IsChecked for Ambidextrous transmission
				boolean ambiCheckBoxBoolean = ambiCheckBox.isChecked();
				
				boolean found = false;
				int skidPatches = chainringSpinnerInt;
				int reducedChainring = 0;
				// When the cog divides the chainring, the same tooth of the cog always meets the
				// ground, so there is one patch. For example, 48/16 gives 1 patch and a reduced
				// chainring of 3.
				if (chainringSpinnerInt % cassetteSpinnerInt == 0) {
					found = true;
					skidPatches = 1;
					reducedChainring = chainringSpinnerInt / cassetteSpinnerInt;
				}
				
				// Counts down from chainringSpinnerInt 
				for (int div=chainringSpinnerInt; !found && div>0; div--) {
					if (chainringSpinnerInt % div == 0 && cassetteSpinnerInt % div == 0) {
						found = true;
						skidPatches = cassetteSpinnerInt / div;
						reducedChainring = chainringSpinnerInt / div;
					}
				}
				
				// Calculate for ambi (Ambidextrous transmission)
				if (ambiCheckBoxBoolean == true) {
					// An odd reduced chainring count doubles the skid patches
					if (reducedChainring % 2 != 0) {
						// For example, 48/16 has a reduced chainring of 3, so with ambi checked it
						// gives 2 patches; 48/18 has a reduced chainring of 8 and stays at 3.
						skidPatches = skidPatches * 2;
					}
				}
				
				txtSkidPatchesValue.setText(""+skidPatches);
			
			} else if (v.getId() == R.id.resetSpeedButton) {
				reset();
			}
		}
    };
    
    public void reset() {
		// Selection 0 is the first entry in each spinner's list.
		chainringSpinner.setSelection(0);
		cassetteSpinner.setSelection(0);
		ambiCheckBox.setChecked(false);
		txtSkidPatchesValue.setText("");
    }    
}
