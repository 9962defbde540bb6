/*
 * Lets the user build a picture. A frame image chosen by the starting intent is laid over a photo
 * from the gallery, and both sit inside one FrameLayout. The Gallery button starts a pick, and
 * onActivityResult loads the chosen Uri into the photo view. The Save button checks the storage
 * permission and then calls save, which renders the FrameLayout's current pixels into a file. The
 * bitmap takes the FrameLayout's measured width and height, so saving only works once the layout
 * has been laid out.
 */
package com.norlelor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norlelor.R;
import com.norlelor.util.CheckForSDCard;
import com.norlelor.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts the frame IMG_ARRAY[POSITION] over a photo picked from the gallery; Save writes the two
 * together as a JPEG named IMAGE_TYPE and the time, and returns RESULT_OK.
 */
public class PhotoEditActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the result of the gallery pick.
     */
    public static final int RES_PICK_PHOTO = 10;

    FrameLayout flEditor;
    ImageView ivPhoto;
    String imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        flEditor = findViewById(R.id.flEditor);
        ivPhoto = findViewById(R.id.ivPhoto);
        Intent i = getIntent();
        // Becomes the first part of the saved file's name. With no such extra it is null, and
        // string concatenation writes that as "null".
        imageType = i.getStringExtra("IMAGE_TYPE");
        // IMG_ARRAY holds the frames' addresses, URLs in "ONLINE" MODE; Glide loads either kind.
        Glide.with(this).load(i.getStringArrayListExtra("IMG_ARRAY").get(i.getIntExtra("POSITION", 0)))
                .into((ImageView) findViewById(R.id.ivFrame));

        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RES_PICK_PHOTO);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(PhotoEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // This branch only asks for the permission; this click does not go on to save.
                    ActivityCompat.requestPermissions(PhotoEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    save();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results are ignored, so the photo view
        // keeps whatever it showed before.
        if (requestCode == RES_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            Glide.with(this).load(data.getData()).into(ivPhoto);
        }
    }

    /**
     * Draws the photo and the frame, as they are shown, into a JPEG in Constants.FOLDER.
     */
    private void save() {
        if (!CheckForSDCard.isSDCardPresent()) {
            Toast.makeText(this, "No storage to save to", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER);
        // The result of mkdirs is not checked. If the folder is missing, opening the stream below
        // fails with an IOException, which the catch turns into a toast.
        folder.mkdirs();
        File file = new File(folder, imageType + System.currentTimeMillis() + ".jpg");
        // The bitmap is sized to the editor as laid out, and draw then copies what is on screen,
        // photo under frame, into it. Bitmap.createBitmap throws if the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(), Bitmap.Config.ARGB_8888);
        flEditor.draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality is 90 on a scale of 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The result is set and the screen finished only after the stream has closed, so the
            // caller sees RESULT_OK only when the file was written. On an IOException the screen
            // stays open and shows a toast.
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
        }
    }
}
