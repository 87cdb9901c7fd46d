/*
 * Shows a splash screen while the database is opened once in the background, then moves on to
 * MainCategoriesListActivity. onCreate sets the layout and styles the welcome text, then calls
 * InitDatabaseTask.execute. Its onPreExecute runs setAnimation at once on the UI thread, so the
 * views already exist. The work in the background opens and closes sqlHandler. onPostExecute then
 * waits 1900 ms, starts the next activity with any extras this intent carried, and finishes the
 * splash.
 */
package com.bratetix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.security.MaxDBAdapter;
import com.bratetix.utils.FirebaseExceptionHandler;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SpalshScreenActivity extends AppCompatActivity {
	Bundle mBundle = null;					// Bundle instance holds the extras passed with the intent.

	MaxDBAdapter sqlHandler;
	ImageView imagelogo;
	TextView welcome_text;

	/**
	 * The three text animators run together for 500 ms after a 500 ms start delay. The text
	 * shrinks from five times its size to normal while fading in, while the logo runs the fadein
	 * animation.
	 */
	final void setAnimation() {

		ObjectAnimator objAnimatorScaleX = ObjectAnimator.ofFloat(findViewById(R.id.welcome_text), "scaleX", 5f, 1f);
		objAnimatorScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
		objAnimatorScaleX.setDuration(500);

		ObjectAnimator objAnimatorScaleY = ObjectAnimator
				.ofFloat(findViewById(R.id.welcome_text), "scaleY", 5f, 1f);
		objAnimatorScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
		objAnimatorScaleY.setDuration(500);


		ObjectAnimator objAnimatorAlpha = ObjectAnimator
				.ofFloat(findViewById(R.id.welcome_text), "alpha", 0f, 1f);
		objAnimatorAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
		objAnimatorAlpha.setDuration(500);

		AnimatorSet mAnimatorSet = new AnimatorSet();
		mAnimatorSet.play(objAnimatorScaleX).with(objAnimatorScaleY).with(objAnimatorAlpha);
		mAnimatorSet.setStartDelay(500);
		mAnimatorSet.start();
		// View.setAlpha exists only from API 11, so older devices skip it and rely on the fadein
		// animation alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			findViewById(R.id.iv_applogo).setAlpha(1f);
		}
		Animation fadeInAnimation = AnimationUtils.loadAnimation(SpalshScreenActivity.this, R.anim.fadein);
		findViewById(R.id.iv_applogo).startAnimation(fadeInAnimation);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new FirebaseExceptionHandler(SpalshScreenActivity.this));



		setContentView(R.layout.splash_screen);

		sqlHandler = new MaxDBAdapter(SpalshScreenActivity.this);

		this.imagelogo = findViewById(R.id.iv_applogo);
		this.welcome_text = this.findViewById(R.id.welcome_text);
		this.welcome_text.setTextSize(34);
		this.welcome_text.setShadowLayer(5, 2, 2, Color.parseColor("#80000000"));
		// mBundle is assigned after this call but before the delayed runnable reads it. That holds
		// because onPostExecute and its posted runnable run on the main thread only after onCreate
		// returns.
		new InitDatabaseTask(SpalshScreenActivity.this).execute();



		if (getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras();
		}
	}



	/**
	 * The nested class is static but keeps a strong reference to the activity. It uses that
	 * reference for sqlHandler, setAnimation, mBundle and to start the next screen.
	 */
	static class InitDatabaseTask extends AsyncTask<Void, Void, Void> {
		final SpalshScreenActivity activity;

		InitDatabaseTask(SpalshScreenActivity activity){
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			activity.sqlHandler.open();
			activity.sqlHandler.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The Handler is created in onPostExecute on the main thread, so the runnable runs on
			// the UI thread 1900 ms later.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// A splash that was left or rotated meanwhile starts nothing.
					if (activity.isFinishing() || activity.isChangingConfigurations()) {
						return;
					}
					Intent i = new Intent(activity,
							MainCategoriesListActivity.class);
					if (activity.mBundle != null) {
						i.putExtras(activity.mBundle);
					}
					activity.startActivity(i);
					// Finishing the splash removes it from the back stack, so Back from the
					// categories list does not return here.
					activity.finish();
				}

			}, 1900);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.setAnimation();
		}
	}
}
