/*
 * Builds a spoken ringtone phrase from a prefix, a typed name and a postfix, plays it through
 * text-to-speech, saves it as an audio file and shares it. onCreate wires the views, a volume
 * slider for the music stream, and dialogs that fill the prefix and postfix labels from fixed
 * lists or free text. Speaking and saving both join the three labels into finalring; save() then
 * picks a file path, publishes it through Utils and builds a MySpeech, which replaces the static
 * engine and, once that engine is ready, queues synthesis and opens Player. The activity fields
 * finalring, myHashRender, tempDestFile and issave, the static mTts, and Utils.audioPath are
 * shared between these steps, so save() must fill them before the new engine reports that it is
 * ready.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

/**
 * The activity is the listener only for the engine built in onCreate, and its own onInit does
 * nothing; later engines report to a MySpeech instead.
 */
public class CreateRingtone extends AppCompatActivity implements OnInitListener {
    private static final int OPEN_GALLERY_MIRROR = 1905;
    ImageView backkk;
    ImageView btn_back;
    ImageView btn_prefix;
    Context c1;
    TextView cancle;
    /**
     * The same field receives the text typed in both free-text dialogs, prefix and postfix alike,
     * so it holds whichever one was confirmed last.
     */
    String customprefix;
    EditText editText1;
    /**
     * This is the joined phrase that is spoken and saved. Both speak() and the save listener
     * rebuild it from the current labels, and MySpeech.onInit reads it when synthesis is queued.
     */
    String finalring;
    private LinearLayout folder;
    String intrestialid;
    ListView listView1;
    ListView listView2;
    private LinearLayout mBtnSpeak;
    /**
     * This holds the name in the middle of the phrase; the speak and save buttons both refuse a
     * name that is blank after trimming.
     */
    public EditText mEditText;
    TextView okk;
    TextView parcantage;
    /**
     * This holds the last postfix list item tapped, including "None", while the label itself is
     * left empty for "None".
     */
    String postfixText;
    TextView postfix;
    ListAdapter postfixadapter;
    /**
     * This holds the last prefix list item tapped, "None" included; only the prefix label feeds
     * the phrase.
     */
    String prefixText;
    TextView prefix;
    ListAdapter prifixadapter;
    private ProgressDialog progress;
    int result1;
    private LinearLayout save;
    SeekBar seekBar1;
    ImageView set_postfix;
    LinearLayout share;
    String speakTextTxt;
    /**
     * This is the full path of the file being written; save() sets it and onInit passes it to
     * synthesizeToFile.
     */
    String tempDestFile;
    String tempFilename;
    /**
     * Each dialog inflation overwrites this view, so its lookups are valid only while that dialog
     * is being built.
     */
    View v;
    TextView writepostfix;
    TextView writeprefix;
    /**
     * A single static engine is shared by speak() and saving; each save shuts it down and swaps in
     * a new one.
     */
    public static TextToSpeech mTts;
    public boolean adloaded = true;
    /**
     * Only this flag lets share proceed. save() clears it and onInit sets it once synthesis is
     * queued.
     */
    Boolean issave = false;
    /**
     * These are the parameters for synthesizeToFile; save() stores finalring in it as the
     * utterance id.
     */
    HashMap<String, String> myHashRender = new HashMap<>();

    class BackClickListener implements OnClickListener {
        public void onClick(View v) {
            // Back is handed to the normal back handling, which calls only the superclass.
            CreateRingtone.this.onBackPressed();
        }
    }

    class SaveClickListener implements OnClickListener {
        public void onClick(View v) {
            // A blank or whitespace-only name stops here with a toast, so nothing is saved and
            // finalring keeps its earlier value.
            if (CreateRingtone.this.mEditText.getText().toString().trim().isEmpty()) {
                Toast.makeText(CreateRingtone.this.getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
                return;
            }
            // The three parts are joined with spaces; an empty prefix or postfix ("None" leaves
            // its label empty) adds no space at either end.
            CreateRingtone.this.finalring = (CreateRingtone.this.prefix.getText().toString() + " " + CreateRingtone.this.mEditText.getText().toString() + " " + CreateRingtone.this.postfix.getText().toString()).trim();
            CreateRingtone.this.save();
        }
    }

    class ShareClickListener implements OnClickListener {
        public void onClick(View v) {
            // Until a save queues synthesis, a tap only shows a toast and Utils.audioPath is not
            // read.
            if (CreateRingtone.this.issave) {
                String subject = CreateRingtone.this.getResources().getString(R.string.app_name);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // A file:// URI would throw FileUriExposedException when shared, so the file
                // goes out through the app's FileProvider with read access granted.
                Uri u = FileProvider.getUriForFile(CreateRingtone.this, "com.dalderex.fourphotophonedialer.fileprovider", new File(Utils.audioPath));
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setType("audio/*");
                emailIntent.putExtra(Intent.EXTRA_STREAM, u);
                CreateRingtone.this.startActivity(Intent.createChooser(emailIntent, "Share File"));
                return;
            }
            Toast.makeText(CreateRingtone.this.getApplicationContext(), "First save ringtone", 1024).show();
        }
    }

    /**
     * Keeps the AudioManager from onCreate so each slider change writes straight to the music
     * stream.
     */
    class seekbarchange implements OnSeekBarChangeListener {
        private final AudioManager audioManager;

        seekbarchange(AudioManager audioManager) {
            this.audioManager = audioManager;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * This is the reverse of the onCreate conversion, truncated to an int. For example, with
         * a maximum of 15, progress 60 gives 900 / 100 = 9. Any progress below 7 then maps to 0,
         * which mutes the stream.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps the 0-100 progress onto the music stream's 0-maximum volume
            float volume = progress * this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Log.d("Volume", volume + "'1");
            volume /= 100.0f;
            Log.d("Volume", volume + "'2");
            CreateRingtone.this.parcantage.setText(progress + "%");
            // Binding the hardware volume keys to the music stream keeps them in step with this
            // slider.
            CreateRingtone.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
        }
    }

    /**
     * Creating one of these starts a new engine. Its onInit, not the activity's, writes the file
     * and then opens Player after a delay.
     */
    class MySpeech implements OnInitListener {
        String text;

        public MySpeech(String text) {
            this.text = text;
            // Each save shuts down the static engine and replaces it with a new one whose listener
            // is this object. onInit runs later and reads finalring, myHashRender and tempDestFile
            // from the activity at that moment, so save() must set them before this constructor runs.
            CreateRingtone.mTts.shutdown();
            CreateRingtone.mTts = new TextToSpeech(CreateRingtone.this, this);
        }

        public void onInit(int status) {
            Log.v("log", "initi");
            // SUCCESS only means the request was queued. The file is written in the
            // background, so the fixed 2000 ms delay below is all that separates queuing from
            // opening Player. Only a queued file counts as saved for share. If the queue call
            // fails, no dialog appears and nothing else happens.
            if (CreateRingtone.mTts.synthesizeToFile(CreateRingtone.this.finalring, CreateRingtone.this.myHashRender, CreateRingtone.this.tempDestFile) == TextToSpeech.SUCCESS) {
                CreateRingtone.this.issave = true;
                // The progress dialog covers the fixed wait and is dismissed only after Player has
                // been started.
                final ProgressDialog pd = new ProgressDialog(CreateRingtone.this);
                pd.setMessage("Pleas Wait Your Ringtone is Saving");
                pd.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CreateRingtone.this.startActivity(new Intent(CreateRingtone.this, Player.class));
                        pd.dismiss();
                    }
                }, 2000L);
            }
        }
    }

    /**
     * Sets up the screen in order: window and layout, ads, view lookups, the volume slider synced
     * to the current level, the engine, both phrase lists, and then every click handler.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fullscreen window hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_createringtone);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        CommonAds.NativeBannerAds(this, (RelativeLayout) findViewById(R.id.adsContainer), (RelativeLayout) findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(this, (RelativeLayout) findViewById(R.id.bannerContainer));
        this.c1 = this;
        this.mEditText = (EditText) findViewById(R.id.edit_txt);
        this.mBtnSpeak = (LinearLayout) findViewById(R.id.btn_play);
        this.prefix = (TextView) findViewById(R.id.txt_refix);
        this.postfix = (TextView) findViewById(R.id.txt_phone);
        this.btn_prefix = (ImageView) findViewById(R.id.btn_prefix);
        this.btn_back = (ImageView) findViewById(R.id.btn_back);
        this.set_postfix = (ImageView) findViewById(R.id.btn_set);
        this.save = (LinearLayout) findViewById(R.id.btn_save);
        this.share = (LinearLayout) findViewById(R.id.btn_share);
        this.parcantage = (TextView) findViewById(R.id.textViewVolume);
        this.seekBar1 = (SeekBar) findViewById(R.id.seekBarVolume);
        // The same AudioManager is used for the starting percentage and for the slider listener.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This converts the current music stream level from a 0-maximum scale to a
        // percentage. For example, level 9 of 15 gives 900 / 15 = 60%. The seek bar then starts at
        // that value, and the listener is attached afterwards.
        int volumePersentage = (int) (((float) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100)) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        this.parcantage.setText(volumePersentage + "%");
        this.seekBar1.setProgress(volumePersentage);
        this.seekBar1.setOnSeekBarChangeListener(new seekbarchange(audioManager));
        // This first engine is what speak() uses until the first save replaces it.
        mTts = new TextToSpeech(this, this);
        // Position 0 ("None") is handled specially by the item click handler below. getView sets
        // the row text to 16 so both lists match.
        this.prifixadapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"None", "Hey", "Hi", "Mister", "Miss", "Doctor", "Dear", "Excuse me", "Officer", "Detective", "Cornel", "Chief", "Whats up"}) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextSize(16.0f);
                return view;
            }
        };
        // Some entries end with a space; because the postfix comes last, trim() removes it from
        // the joined phrase. For example "please answer the phone " becomes "... please answer the
        // phone".
        this.postfixadapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"None", "Your Phone is ringing please answer the phone ", "please answer the phone ", "your phone is ringing", "Please pick up call", "Someone is calling you, take your phone", "Please receive your call", "Please check your phone, Call is receiving", "Your phone is ringing please take a look"}) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextSize(16.0f);
                return view;
            }
        };
        this.btn_back.setOnClickListener(new BackClickListener());
        this.btn_prefix.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A new dialog and layout are built on every tap, so no list or field carries
                // state from a previous opening.
                final Dialog dialog = new Dialog(CreateRingtone.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                LayoutInflater layoutInflater = (LayoutInflater) CreateRingtone.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CreateRingtone.this.v = layoutInflater.inflate(R.layout.prefix_diolog, null);
                CreateRingtone.this.writeprefix = (TextView) CreateRingtone.this.v.findViewById(R.id.writeprefix);
                CreateRingtone.this.listView1 = (ListView) CreateRingtone.this.v.findViewById(R.id.listView1);
                TextView cancel = (TextView) CreateRingtone.this.v.findViewById(R.id.cancle123);
                CreateRingtone.this.listView1.setAdapter(CreateRingtone.this.prifixadapter);
                dialog.setContentView(CreateRingtone.this.v);
                dialog.show();
                CreateRingtone.this.listView1.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CreateRingtone.this.prefixText = String.valueOf(parent.getItemAtPosition(position));
                        // The item text is shown in a toast and then copied into the prefix label,
                        // which save and speak read; "None" (position 0) empties the label.
                        Toast.makeText(CreateRingtone.this.getApplicationContext(), CreateRingtone.this.prefixText, 1024).show();
                        CreateRingtone.this.prefix.setText(position == 0 ? "" : CreateRingtone.this.prefixText);
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The free-text dialog opens on top of the prefix list dialog, which stays open
                // underneath, unlike the postfix flow, which closes its list.
                CreateRingtone.this.writeprefix.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(CreateRingtone.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        LayoutInflater layoutInflater = (LayoutInflater) CreateRingtone.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        CreateRingtone.this.v = layoutInflater.inflate(R.layout.writeprifix_dialog, null);
                        CreateRingtone.this.editText1 = (EditText) CreateRingtone.this.v.findViewById(R.id.editText1);
                        TextView cancel = (TextView) CreateRingtone.this.v.findViewById(R.id.cancle);
                        CreateRingtone.this.okk = (TextView) CreateRingtone.this.v.findViewById(R.id.okk);
                        dialog.setContentView(CreateRingtone.this.v);
                        dialog.show();
                        cancel.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        CreateRingtone.this.okk.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                // The typed text is used as entered. An empty entry empties the
                                // label, the same as choosing "None", while surrounding spaces are
                                // removed later by trim().
                                CreateRingtone.this.customprefix = CreateRingtone.this.editText1.getText().toString();
                                CreateRingtone.this.prefix.setText(CreateRingtone.this.customprefix);
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
        // This mirrors the prefix flow but writes the postfix label and uses its own layouts and
        // list.
        this.set_postfix.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                final Dialog dialog = new Dialog(CreateRingtone.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                LayoutInflater layoutInflater = (LayoutInflater) CreateRingtone.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CreateRingtone.this.v = layoutInflater.inflate(R.layout.postfix_diolog, null);
                CreateRingtone.this.writepostfix = (TextView) CreateRingtone.this.v.findViewById(R.id.writepostfix);
                CreateRingtone.this.listView2 = (ListView) CreateRingtone.this.v.findViewById(R.id.listView2);
                TextView cancel1 = (TextView) CreateRingtone.this.v.findViewById(R.id.cancle1234);
                CreateRingtone.this.listView2.setAdapter(CreateRingtone.this.postfixadapter);
                dialog.setContentView(CreateRingtone.this.v);
                dialog.show();
                // The tapped text is echoed in a toast, and "None" empties the label, just as in
                // the prefix list.
                CreateRingtone.this.listView2.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CreateRingtone.this.postfixText = String.valueOf(parent.getItemAtPosition(position));
                        Toast.makeText(CreateRingtone.this.getApplicationContext(), CreateRingtone.this.postfixText, 1024).show();
                        CreateRingtone.this.postfix.setText(position == 0 ? "" : CreateRingtone.this.postfixText);
                        dialog.dismiss();
                    }
                });
                cancel1.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                CreateRingtone.this.writepostfix.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        final Dialog dialog1 = new Dialog(CreateRingtone.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        LayoutInflater layoutInflater2 = (LayoutInflater) CreateRingtone.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        CreateRingtone.this.v = layoutInflater2.inflate(R.layout.writetpostfix_dialog, null);
                        CreateRingtone.this.editText1 = (EditText) CreateRingtone.this.v.findViewById(R.id.editText1);
                        CreateRingtone.this.cancle = (TextView) CreateRingtone.this.v.findViewById(R.id.cancle);
                        CreateRingtone.this.okk = (TextView) CreateRingtone.this.v.findViewById(R.id.okk);
                        dialog1.setContentView(CreateRingtone.this.v);
                        dialog1.show();
                        CreateRingtone.this.cancle.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });
                        CreateRingtone.this.okk.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                // Postfix text goes through customprefix, the same field the
                                // prefix dialog uses, before reaching the postfix label.
                                CreateRingtone.this.customprefix = CreateRingtone.this.editText1.getText().toString();
                                CreateRingtone.this.postfix.setText(CreateRingtone.this.customprefix);
                                dialog1.dismiss();
                            }
                        });
                        // Close the list dialog, leaving only the text entry dialog open
                        dialog.dismiss();
                    }
                });
            }
        });
        this.mBtnSpeak.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The name check matches the save button, but only the name is required; prefix
                // and postfix may be empty.
                if (CreateRingtone.this.mEditText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CreateRingtone.this.getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
                } else {
                    CreateRingtone.this.speak();
                }
            }
        });
        this.save.setOnClickListener(new SaveClickListener());
        this.share.setOnClickListener(new ShareClickListener());
    }

    /**
     * The utterance parameters are null here, because only saving uses myHashRender.
     */
    private void speak(String text) {
        // QUEUE_FLUSH drops anything already being spoken, so repeated taps restart the phrase.
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Joins the labels and stores the result in finalring before speaking. For example, prefix
     * "Hi", name "boss" and an empty postfix give "Hi boss " and, after trim, "Hi boss".
     */
    public void speak() {
        speak(this.finalring = (this.prefix.getText().toString() + " " + this.mEditText.getText().toString() + " " + this.postfix.getText().toString()).trim());
    }

    /**
     * The caller must have set finalring. The utterance id, path and flag are all set before
     * MySpeech is built, because its onInit reads them later.
     */
    public void save() {
        this.myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, this.finalring);
        // The folder is created under the external storage root; mkdirs also creates missing
        // parents and changes nothing if the folder already exists.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/My Name Ringtone/");
        folder.mkdirs();
        // The file name is the raw name plus a random number from 0 to 999 and ".mp3", so "boss"
        // and 42 give "boss42.mp3". Two saves of the same name can draw the same number and target
        // the same path.
        this.tempFilename = this.mEditText.getText().toString() + new Random().nextInt(1000) + ".mp3";
        Utils.audionamed = this.tempFilename;
        // This is cleared as soon as the path is chosen; onInit sets it once synthesis of this
        // path is queued. Share only checks this flag, not whether the file exists.
        this.issave = false;
        this.tempDestFile = folder.getAbsolutePath() + "/" + this.tempFilename;
        // The share listener reads this static path when it builds the FileProvider URI.
        Utils.audioPath = this.tempDestFile;
        new MySpeech(this.finalring);
    }

    public void onResume() {
        // Nothing is reloaded on resume, so the labels, slider and engine keep their state from
        // before the pause.
        super.onResume();
    }

    /**
     * Only the engine currently held in the static field is stopped and shut down; each earlier
     * one was shut down when a save replaced it.
     */
    public void onDestroy() {
        // The null check covers the activity being destroyed before onCreate assigns the engine.
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void finalstring() {
    }

    /**
     * The status is ignored, so speak() calls the first engine whether or not its setup succeeded.
     */
    public void onInit(int status) {
    }
}
