/*
 * Shows a list of entries built from parallel string-array resources, plays the picked entry's
 * audio stream through one shared MediaPlayer, and loads its page in the WebView. A list click
 * resets the player, sets the new source and calls prepareAsync; onPrepared then fills in the
 * times and calls Play_direct, which starts playback and a polling thread that moves the seek bar.
 * The hidden-or-visible TextViews link, link2 and link3 hold the current entry's sound, pdf and
 * web_text strings, and share, dowenload_pdf and dowenload_sound read them back from there.
 */
package com.CalviTo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class Rafeay extends AppCompatActivity {
	Button btn_play, btn_pause, btn_stop, btn_close, btn_back,cap_khir,btn_close_web;
	Button dowenload_sound,dowenload_pdf,dowenload_fwaed;
	TextView tvTitle, tvCurrentTime, tvTotalTime;
	/**
	 * link, link2 and link3 act as the current entry's store: each list click overwrites them and
	 * later actions read their text.
	 */
	TextView text_onwan,text_dowen2,link,link2,link3;
	private SeekBar seekBar;
	Animation anim1, anim2, anim3;
	WebView web;
	ScrollView scrol_1;
	LinearLayout ly_1,ly_2;
	ListView listView;
	ArrayList<listitemOnline2a> listitemOnline2as = new ArrayList<listitemOnline2a>();
	/**
	 * One player serves every entry for the activity's lifetime; list clicks reuse it through stop
	 * and reset rather than creating a new one.
	 */
	MediaPlayer sound = new MediaPlayer();
	//-------------------------------social------------------------------
	Button share,share3;
	TextView text_view_total ;
	TextView  tfreeg,from;
	EditText editText;
	Button btn_save;
	Typeface myfonts1,myfonts2,myfonts3,myfonts4,myfonts5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qalebb);



		web = findViewById(R.id.web);
		web.getSettings().setUseWideViewPort(true);
		web.setInitialScale(1);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		// Until an entry is picked, the web view shows a page bundled in the app's assets.
		web.loadUrl("file:///android_asset/st1.htm");




		scrol_1 = findViewById(R.id.scrol_1);
		ly_1     = findViewById(R.id.ly_1);
		ly_2     = findViewById(R.id.ly_2);
		listView = findViewById(R.id.listView);
		seekBar = findViewById(R.id.seekBar);
		btn_play = findViewById(R.id.btn_play);
		btn_pause = findViewById(R.id.btn_pause);
		btn_stop = findViewById(R.id.btn_stop);
		btn_close = findViewById(R.id.btn_close);
		share= findViewById(R.id.share);
		dowenload_sound= findViewById(R.id.dowenload_sound);
		dowenload_pdf= findViewById(R.id.dowenload_pdf);
		dowenload_fwaed= findViewById(R.id.dowenload_fwaed);
		btn_back = findViewById(R.id.btn_back);
		btn_close_web= findViewById(R.id.btn_close_web);
		text_onwan = findViewById(R.id.text_onwan);
		text_dowen2= findViewById(R.id.text_dowen2);
		from= findViewById(R.id.from);
		tfreeg= findViewById(R.id.tfreeg);
		link= findViewById(R.id.link);
		link2= findViewById(R.id.link2);
		link3= findViewById(R.id.link3);
		tvTitle = findViewById(R.id.tvTitle);
		tvCurrentTime = findViewById(R.id.tvCurrentTime);
		tvTotalTime = findViewById(R.id.tvTotalTime);

		anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
		anim3 = AnimationUtils.loadAnimation(this, R.anim.slide_top);
		listView.setAnimation(anim3);


		myfonts1 = Typeface.createFromAsset(getAssets(), "fonts/Mohammad Laha_0.ttf");
		myfonts2 = Typeface.createFromAsset(getAssets(), "fonts/mohammad bold art 1_0.ttf");
		myfonts3 = Typeface.createFromAsset(getAssets(), "fonts/Mohamedamer_EBN-ELNILE_0.ttf");

		text_onwan.setTypeface(myfonts2);
		tvTitle.setTypeface(myfonts2);
		tvCurrentTime.setTypeface(myfonts2);
		tvTotalTime.setTypeface(myfonts2);


		//________________________________listView_______________________________________________

		String name = getResources().getString(R.string.name4);
		text_onwan.setText(name);
		// The five arrays are read as parallel columns: entry i takes element i of each one.
		String Titles[] = getResources().getStringArray(R.array.Titles4);
		String photo[] = getResources().getStringArray(R.array.photo4);
		String URLsound[] = getResources().getStringArray(R.array.URLsound4);
		String web_text[] = getResources().getStringArray(R.array.web_text4);
		String pdf[] = getResources().getStringArray(R.array.pdf4);

		// The loop is bounded by URLsound alone, so each other array must be at least as long or
		// the add throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < URLsound.length; i++) {
			listitemOnline2as.add(new listitemOnline2a(Titles[i],photo[i], URLsound[i],web_text[i], pdf[i]));
		}

		// The adapter holds the same list object, not a copy.
		listAdapter adapter = new listAdapter(listitemOnline2as);
		listView.setAdapter(adapter);


		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guarding on isPlaying keeps a second press from starting a second polling thread
				// on a track that is already running.
				if (!sound.isPlaying()) {

					// This thread polls the player every 100 ms and copies its position to the
					// seek bar. The loop ends once the reported position reaches the duration read
					// at start, or playback stops.
					Thread thread = new Thread() {
						@Override
						public void run() {
							int total = sound.getDuration();
							seekBar.setMax(total);
							int current = 0;
							while (current < total && sound.isPlaying()) {
								try {
									sleep(100);
									current = sound.getCurrentPosition();
									seekBar.setProgress(current);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					};
					sound.start();
					thread.start();
				}
			}
		});

		btn_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				sound.pause();
			}
		});

		// Pausing and seeking to 0 leaves the player prepared, so play starts again from the
		// beginning; after stop() the player would have to be prepared again before start().
		btn_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.pause();
				sound.seekTo(0);
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The polling thread's setProgress calls also land here with fromUser false; only
				// a drag by the user moves playback.
				if (fromUser) {
					sound.seekTo(progress);
				}
				// Runs on every progress change, whether from the user or the poller, so the time
				// labels track the bar.
				soundTime();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Fires after prepareAsync finishes, so the duration read in soundTime is the new track's.
		sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				soundTime();
				Play_direct();
			}
		});
		sound.setOnErrorListener(new SoundErrorToast(this));
		//_____listView_getSource_____
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// stop then reset puts the player back in its idle state, the only state in which
				// setDataSource is accepted.
				sound.stop();
				sound.reset();
				v.setSelected(true);

				try {
					sound.setDataSource(listitemOnline2as.get(position).getURLsound());
					// prepareAsync() returns at once, so a slow stream doesn't hold up the screen;
					// onPrepared above times and starts the track once it is ready.
					// If setDataSource throws IOException, the title, links and web view below keep the
					// previous item's values.
					sound.prepareAsync();
					tvTitle.setText(listitemOnline2as.get(position).getTitles());
					link.setText(listitemOnline2as.get(position).getURLsound());
					link2.setText(listitemOnline2as.get(position).getPdf());
					link3.setText(listitemOnline2as.get(position).getweb_text());


					// The page address is read back from link3, which was set from the entry's
					// web_text one line earlier.
					String web_text = link3.getText().toString();
					web = findViewById(R.id.web);
					web.getSettings().setUseWideViewPort(true);
					web.setInitialScale(1);
					web.getSettings().setJavaScriptEnabled(true);
					// Unlike the start-up page, entry pages get pinch zoom without the on-screen
					// zoom buttons.
					web.getSettings().setBuiltInZoomControls(true);
					web.getSettings().setDisplayZoomControls(false);
					web.setWebViewClient(new WebViewClient());
					web.loadUrl(web_text);

				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(Rafeay.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	//_______________--------------------__soundTime()---------------------_______________________

	private void soundTime() {
		// The bar's maximum is set to the duration in milliseconds so that progress values are
		// positions the player can seek to.
		seekBar.setMax(sound.getDuration());
		int total = seekBar.getMax();
		// Despite its name, total_minutes holds whole seconds; total_seconds holds whole minutes.
		// For a duration of 125000 ms: total_minutes = 125, total_seconds = 2, total_Sec = 5, and
		// the label reads "2 : 5".
		int total_minutes = total / 1000;
		int total_seconds = total_minutes / 60;

		int total_Sec = total_minutes % 60;
		// The same split for the bar's progress: 61500 ms gives current_seconds = 61,
		// current_minutes = 1, current_Sec = 1, shown as "1 : 1".
		int current_seconds = seekBar.getProgress() / 1000;
		int current_minutes = current_seconds / 60;

		int current_Sec = current_seconds % 60;

		// Seconds are not zero-padded, so 2 minutes 5 seconds shows as "2 : 5".
		tvTotalTime.setText(total_seconds + " : " + total_Sec);
		tvCurrentTime.setText(current_minutes + " : " + current_Sec);
	}
	
//_________________________________social_______________________________________________

	public void share(View view) {
	// The shared text is built from whatever the four views hold now, so before any list click it
	// carries their text from the layout.
	String title3 =tvTitle.getText().toString();
	String sound_3 =link.getText().toString();
	String pdf_3=link2.getText().toString();
	String fwaed_3=link3.getText().toString();


		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "عنوان الكتاب :\n"+title3
						+"\n______________\n"+"الرابط الصوتي:\n"+sound_3
						+"\n______________\n"+"الفوائد النصية:\n"+fwaed_3
						+"\n______________\n"+"رابط تحميل الكتاب:\n"+pdf_3
						+"\n______________\n"+"تمت المشاركة من تطبيق حدوتة كتاب -مقروءة ومسموعة "+"\n"+
						"https://play.google.com/store/apps/details?id=com.CalviTo&hl=ar");

		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Swaps the main content for the web view; btn_close_web restores the same five views in
	 * reverse.
	 */
	public void dowenload_fwaed(View view) {
		web.setVisibility(View.VISIBLE);
		btn_close_web.setVisibility(View.VISIBLE);
		scrol_1.setVisibility(View.GONE);
        ly_1.setVisibility(View.GONE);
        ly_2.setVisibility(View.GONE);

	}

	public void btn_close_web(View view) {
		web.setVisibility(View.GONE);
		btn_close_web.setVisibility(View.GONE);
		scrol_1.setVisibility(View.VISIBLE);
		ly_1.setVisibility(View.VISIBLE);
		ly_2.setVisibility(View.VISIBLE);

	}

    public void dowenload_pdf(View view) {
		String pdf=link2.getText().toString();
		// With no link stored yet, the method returns instead of launching an intent with an empty
		// address.
		if (pdf.isEmpty()) return;

		// ACTION_VIEW hands the address to whatever app the system picks, so this opens rather
		// than downloads the file itself.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(pdf));
		startActivity(intent);
	}

	public void dowenload_sound(View view) {
		String url=link.getText().toString();
		if (url.isEmpty()) return;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	public void btn_menu(View view) {
		startActivity(new Intent(this, Menu.class));
	}

	/**
	 * Stopping first keeps the track from playing on after the activity closes.
	 */
	public void btn_back(View view) {
		sound.stop();
		finish();
	}

	public void btn_close(View view) {
		close();
	}

	public void close() {
		// A yes/no dialog: yes shows a centred toast and finishes this activity; no shows a
		// different toast and leaves the screen as it is.
		AlertDialog.Builder builder = new AlertDialog.Builder(Rafeay.this);
		builder.setMessage("هل تريد الخروج من التطبيق؟");
		builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast toast = Toast.makeText(Rafeay.this, "نستودعك الله الذي لا تضيع ودائعه", Toast.LENGTH_SHORT);
				View view = toast.getView();
				// getView() can return null for a text toast on newer Android releases, so the
				// background is only tinted when a view exists.
				if (view != null)
					view.setBackgroundColor(Color.parseColor("#a2cde8"));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				;

				// finish() closes this activity only; other activities in the task are left
				// running.
				finish();
			}
		});
		builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast toast = Toast.makeText(Rafeay.this, "مرحبا بك دوما ", Toast.LENGTH_SHORT);
				View view = toast.getView();
				if (view != null)
					view.setBackgroundColor(Color.parseColor("#a2cde8"));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				;
			}
		});
		builder.create().show();
	}

	/**
	 * Opens a chat link with a preset message through ACTION_VIEW, leaving the choice of handling
	 * app to the system.
	 */
	public void cap_khir(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://wa.me/+15550100000"
						+ "?text= السلام عليكم ورحمة الله وبركاته ..."
						+ "هذه الرسالة عبر تطبيق حدوتة كتاب -مقروءة ومسموعة " + "\n"
						+ "_______________"
		));
		startActivity(intent);
	}

	/**
	 * Same body as btn_play's listener; called from onPrepared so a newly picked entry starts
	 * without a button press.
	 */
	private void Play_direct() {
		if (!sound.isPlaying()) {

			Thread thread = new Thread() {
				@Override
				public void run() {
					// The duration is read once, so the loop ends when the position reaches it or
					// when pause or stop makes isPlaying false.
					int total = sound.getDuration();
					seekBar.setMax(total);
					int current = 0;
					while (current < total && sound.isPlaying()) {
						try {
							sleep(100);
							current = sound.getCurrentPosition();
							seekBar.setProgress(current);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			sound.start();
			thread.start();
		}
	}

	/**
	 * Feeds the shared entry list to the ListView; an item's id is simply its position.
	 */
	class listAdapter extends BaseAdapter {
		ArrayList<listitemOnline2a> lis = new ArrayList<listitemOnline2a>();
		public listAdapter(ArrayList<listitemOnline2a> lis) {
			this.lis = lis;
		}
		@Override
		public int getCount() {
			return lis.size();
		}

		@Override
		public Object getItem(int i) {
			return lis.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A fresh row is inflated on every call and the recycled view passed in is not reused.
			view = getLayoutInflater().inflate(R.layout.raw_item4, null);
			TextView    num      = view.findViewById(R.id.num);
			TextView    book_name= view.findViewById(R.id.book_name);

			// The num field shows the entry's photo string as text.
			num.setText(lis.get(i).getphoto());
			book_name.setText(lis.get(i).getTitles());

			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// reset() ends playback and frees the stream. A polling thread may still read the player
		// once before it ends, and a released player would throw there.
		sound.reset();
	}
}
