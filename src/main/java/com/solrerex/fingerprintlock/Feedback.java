/*
 * Fragment that collects a free-text message and passes it to a mail app through a send intent,
 * then asks the host activity to close it. Views are looked up in onCreateView, and their click
 * listeners are attached in onActivityCreated, so the listeners only run after both have happened.
 * Closing goes through Finger_Main_Activity.removeFeedbackView, so the host must be that activity.
 */
package com.solrerex.fingerprintlock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Feedback extends Fragment {
	TextView feedBackTitle;
	TextView feedbackResponseTitle;
	TextView feedbackResponseDiscription;
	TextView feedbackDetail;
	TextView feedbackIdTitle;
	
	private ImageView feedbackSubmit,feedBackImageView;
	private EditText feedbackText;
	
	/**
	 * The empty public constructor lets the fragment manager recreate this fragment by reflection.
	 */
	public Feedback() {
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lockscreen_feedback, container, false);
        feedBackTitle = (TextView) view.findViewById(R.id.feedBackTitle);
        feedbackSubmit = (ImageView) view.findViewById(R.id.feedBackSubmitImageView);
        feedBackImageView = (ImageView) view.findViewById(R.id.feedBackImageViewForBack);
        feedbackResponseTitle = (TextView) view.findViewById(R.id.feedbackResponseTitle);
        feedbackResponseDiscription = (TextView) view.findViewById(R.id.feedbackResponseDiscription);
        feedbackDetail = (TextView) view.findViewById(R.id.feedbackDetail);
        feedbackText = (EditText) view.findViewById(R.id.feedbackEdittext);
        // Both focus flags let the text field take the keyboard when touched.
        feedbackText.setFocusable(true);
        feedbackText.setFocusableInTouchMode(true);
        return view;
    }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		// By this point onCreateView has already filled the view fields that the listeners use.
		feedBackImageView.setOnClickListener(backClickListener);
		feedbackSubmit.setOnClickListener(submitClickListener);
		
    }
    
    /**
     * If the text is empty, a toast appears and the form stays open. Otherwise, when the mail
     * package is installed, the message goes into a send intent's body. When it is not installed,
     * that package's store page opens instead. In both non-empty cases the form closes at once,
     * without waiting for the launched activity.
     */
    private OnClickListener submitClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String feedbackMessage = feedbackText.getText().toString();
			if(!feedbackMessage.isEmpty()){
				boolean installed = isInstalled("com.google.android.gm");
				if(installed) {
					Intent intentEmail = new Intent(Intent.ACTION_SEND);
					intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
					intentEmail.putExtra(Intent.EXTRA_SUBJECT, "User Feedback");
					intentEmail.putExtra(Intent.EXTRA_TEXT, feedbackMessage);
					// The message/rfc822 type, together with setPackage, limits matching to that
					// one mail package.
					intentEmail.setType("message/rfc822");
					intentEmail.setPackage("com.google.android.gm");
					startActivity(Intent.createChooser(intentEmail, "Send Mail"));
				} else {
					Intent intent = new Intent(); 
					intent.setAction(Intent.ACTION_VIEW); 
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm")); 
					// NEW_TASK starts the store page in its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				onGoBack();
			}else{
				Toast.makeText(getActivity(),"Please write feedback response or your problem !",Toast.LENGTH_LONG).show();
				Log.e("Feedback","Empty");
			}
		}
	};
	
	private OnClickListener backClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onGoBack();
		}
	};
	
    /**
     * Casts the host activity. Any other host throws ClassCastException.
     */
    protected void onGoBack() {
		((Finger_Main_Activity)getActivity()).removeFeedbackView();
	}
    
    /**
     * Returns true when the package manager knows the given package name. Otherwise the lookup
     * throws NameNotFoundException, which becomes false.
     */
    private boolean isInstalled(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

}
