/*
 * Fetches the promotions list from a fixed URL and returns one decoded bitmap per listed image
 * name.
 */
package selvilin.android.controller;

import android.graphics.Bitmap;

import selvilin.android.json.FeedParser;

import java.util.ArrayList;

public class ActiesController {
	
	public static ArrayList<Bitmap> getList() {
		FeedParser fd = new FeedParser("http://promotions.example/get-acties.php");
		return fd.ImagesList();
	}
	
}
