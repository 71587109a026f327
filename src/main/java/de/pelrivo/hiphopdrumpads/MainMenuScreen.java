/*
 * Builds the drawer's top-level menu and acts on its rows. populate fills a fixed list of PadItem
 * rows, with nulls as separators, and registers this screen as the list's click listener.
 * onItemClick then switches on the row position to open another menu screen through
 * AppState.drawer, to launch an outside page with a tracking event, or to show a feedback dialog
 * that posts to a server. The menu button just closes the drawer.
 */
package de.pelrivo.hiphopdrumpads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MainMenuScreen extends MenuScreen implements
		AdapterView.OnItemClickListener {

	@Override
	public final String getTitle() {
		return "";
	}

	@Override
	public final byte populate(RelativeLayout menu) {
		/* Create menu items for adapter */
		ArrayList<PadItem> items = new ArrayList<PadItem>(15);
		items.add(new PadItem(AppState.activity.getString(R.string.my_songs),
				R.drawable.ic_song));
		items.add(new PadItem(AppState.activity.getString(R.string.settings),
				R.drawable.ic_settings));
		items.add(new PadItem(AppState.activity.getString(R.string.store),
				R.drawable.ic_store));
		// Null entries render as blank separator rows in MenuItemAdapter but still take a list
		// position, so the fifteen rows (twelve items, three nulls) occupy positions 0 to 14 and
		// the click handler skips 3, 5 and 10.
		items.add(null);
		items.add(new PadItem(AppState.activity
				.getString(R.string.more_drum_pads),
				R.drawable.ic_more_drumpads));
		items.add(null);
		items.add(new PadItem(AppState.activity.getString(R.string.facebook),
				R.drawable.ic_facebook));
		items.add(new PadItem(AppState.activity.getString(R.string.google_plus),
				R.drawable.ic_googleplus));
		items.add(new PadItem(AppState.activity.getString(R.string.twitter),
				R.drawable.ic_twitter));
		items.add(new PadItem(AppState.activity.getString(R.string.videos),
				R.drawable.ic_videos));
		items.add(null);
		items.add(new PadItem(AppState.activity.getString(R.string.feedback),
				R.drawable.ic_feedback));
		items.add(new PadItem(AppState.activity.getString(R.string.donation),
				R.drawable.ic_donation));
		items.add(new PadItem(
				AppState.activity.getString(R.string.privacy_policy),
				R.drawable.ic_privacy_policy));
		items.add(new PadItem(AppState.activity.getString(R.string.imprint),
				R.drawable.ic_imprint));

		// Connect adapter with list view
		ListView menuItems = (ListView) menu.findViewById(R.id.menu_items);
		menuItems.setAdapter(new MenuItemAdapter(AppState.activity, items));
		menuItems.setOnItemClickListener(this);
		// Clears any long-click listener that a previous screen left on the shared list view.
		menuItems.setOnItemLongClickListener(null);
		// show only the item list
		return 0;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions count every row including separators, so any reordering of the items above
		// must be mirrored here; a separator position matches no case and does nothing.
		switch (position) {
		case 0:
			AppState.drawer.showScreen(new SongListScreen());
			break;

		case 1:
			AppState.drawer.showScreen(new SettingsMenu());
			break;

		// Store clicks are logged under the Ads category before the store screen opens.
		case 2:
			((MainApplication) AppState.activity.getApplication())
					.trackEvent("Ads", "click", "Main Menu : Store");
			AppState.drawer.showScreen(new StoreMenu());
			break;

		// Logs the click, then opens the app store's publisher search through a market URI.
		case 4:
			((MainApplication) AppState.activity.getApplication())
					.trackEvent("Market", "click", "Main Menu : More Drum Pads");
			// Go to the Google Play Store and display all apps of the
			// publisher.
			AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:Example+Studio")));
			break;

		// Positions 6 to 9 each log a Social event and open an outside web page through a view
		// intent.
		case 6:
			((MainApplication) AppState.activity.getApplication())
					.trackEvent("Social", "click", "Main Menu : Facebook");
			AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://facebook.example/drumpads")));
			break;

		case 7:
			((MainApplication) AppState.activity.getApplication())
					.trackEvent("Social", "click", "Main Menu : Google+");
			AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://plus.example/drumpads/posts")));
			break;

		case 8:
			((MainApplication) AppState.activity.getApplication())
					.trackEvent("Social", "click", "Main Menu : Twitter");
			AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://twitter.example/drumpads")));
			break;

		case 9:
			((MainApplication) AppState.activity.getApplication())
					.trackEvent("Social", "click", "Main Menu : Videos");
			AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://studio.example/drumpads/videos/")));
			break;

		case 11:
			// The inflated view holds the email and feedback fields that the submit listener reads
			// when it is clicked.
			final View feedbackView = AppState.activity.getLayoutInflater().inflate(
					R.layout.feedback, null);

			final EditText emailField = (EditText) feedbackView
					.findViewById(R.id.email);
			final EditText feedbackField = (EditText) feedbackView
					.findViewById(R.id.feedback);

			// Show the dialog
			AppState.dialogs.showViewDialog(R.drawable.ic_feedback,
					R.string.feedback, feedbackView, R.string.submit_big,
					R.string.cancel_big, new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							String email = emailField.getText().toString()
									.trim();
							String feedback = feedbackField.getText()
									.toString().trim();

							// Both fields must be non-empty after trimming; otherwise the click
							// does nothing and the dialog stays open.
							if (!email.equals("") && !feedback.equals("")) {
								// Post the data to the server.
								Map<String, String> data = new HashMap<String, String>();
								data.put("e", email);
								data.put("f", feedback);
								// Alongside the email and feedback text, the post carries the
								// value of Gdx.app.getVersion() and the device model.
								data.put("a", "" + Gdx.app.getVersion());
								data.put("d", Build.MODEL);

								// The map is form-encoded into the body of a POST sent through
								// libGDX networking, and the dialog is dismissed right after the
								// request is queued rather than after its result.
								Net.HttpRequest request = new Net.HttpRequest("POST");
								request.setUrl("https://studio.example/apps/drumpads/hiphop/feedback.php");
								request.setContent(HttpParametersUtils.convertHttpParameters(data));
								Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
									@Override
									public final void handleHttpResponse(Net.HttpResponse response) {
										// Any response that arrives shows the thank-you toast; the
										// response status is not looked at.
										AppState.activity.showToast(
												R.string.thank_you_for_your_feedback,
												Toast.LENGTH_SHORT);
									}

									@Override
									public final void failed(Throwable t) {
										// Only a failed request shows the longer error toast; a
										// cancelled one shows nothing.
										AppState.activity
												.showToast(
														R.string.there_was_an_error_your_feedback_could_not_be_sent_please_try_again_later,
														Toast.LENGTH_LONG);
									}

									@Override
									public final void cancelled() {
									}
								});

								// Dismiss the dialog
								AppState.dialogs.dismissDialog();
							}
						}
					}, new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							AppState.dialogs.dismissDialog();
						}
					}, true);
			break;

		case 12:
			((MainApplication) AppState.activity.getApplication())
					.trackEvent("Market", "click", "Main Menu : Donation");
			AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.example.drumpadsdonation")));
			break;

		case 13:
			AppState.drawer.showScreen(new PrivacyPolicyMenu());
			break;

		case 14:
			AppState.drawer.showScreen(new ImprintScreen());
			break;
		}
	}

	@Override
	public final void onMenuButton() {
		// From the top-level menu the button only closes the drawer, which then calls onHide and
		// forgets this screen.
		AppState.drawer.closeDrawer();
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final String toString() {
		// This name is what DrawerController passes to trackScreen when the screen is shown.
		return "Main Menu";
	}
}
