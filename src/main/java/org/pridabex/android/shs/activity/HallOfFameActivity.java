/*
 * Shows the top world survival scores from HofService and lets the player submit a saved survival
 * score that beats their listed one. refresh chains two requests, the list and then the player's
 * position, and posts show to the UI thread only after both finish. show fills the list, stores
 * the player's listed score in best, and writes a rank into the status text. Until a show has run,
 * best is 0, so submit compares against 0. When no name is stored, submit asks for one first and
 * resumes in onActivityResult.
 */
package org.pridabex.android.shs.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.status.StageStatus;
import org.pridabex.android.shs.util.HofService;
import org.pridabex.android.shs.util.HofService.PlayerFameRecord;

/**
 * World ranking of survival scores, with the player's rank in the status bar and a button that
 * submits the saved survival score.
 */
public class HallOfFameActivity extends ListActivity {
	/**
	 * Lets onActivityResult tell the name box's result apart from any other request.
	 */
	private static final int TEXT_INPUT_REQUEST_CODE = 0x0301;
	/**
	 * refresh fetches at most this many records, starting at offset 0.
	 */
	private static final int LIST_LIMIT = 100;
	private HofService hof;
	private ProgressDialog progress;
	/**
	 * The player's listed score, 0 while the list holds no record of the player.
	 */
	private int best;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hall_of_fame);
		hof = new HofService(SHSApplication.HOF_SITE_URL, SHSUtil.getUUStr(this), SHSApplication.HOF_APP_ID);
		findViewById(R.id.HOF_Submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		refresh();
	}

	private void refresh() {
		// Without a network connection no request starts, show never runs and best keeps its last
		// value.
		if (!SHSUtil.hasNetworkConnection()) {
			SHSUtil.alert(this, R.string.hall_of_fame, R.string.service_unavailable);
			return;
		}
		progress = SHSUtil.wait(this, R.string.hall_of_fame, R.string.retrieving_data);
		// A new handler for each request, since a handler keeps the items of earlier calls.
		final HofService.ListSAXHandler list = hof.getListService();
		final HofService.PositionSAXHandler pos = hof.getPosService();
		// The position request starts only when the list call hands back, so show receives both
		// results at once.
		list.list(0, LIST_LIMIT, new Handler() {
			public boolean handle() {
				pos.request(new Handler() {
					public boolean handle() {
						runOnUiThread(new Runnable() {
							public void run() {
								// show touches views and dialogs, so it runs on the UI thread.
								show(list, pos.getPosition());
							}
						});
						return false;
					}
				});
				return false;
			}
		});
	}

	/**
	 * A failed request also ends here, with an empty list, since HttpUtil swallows its errors.
	 */
	private void show(HofService.ListSAXHandler list, int position) {
		progress.dismiss();
		if (list.getCount() == 0) {
			SHSUtil.alert(this, R.string.hall_of_fame, R.string.service_unavailable);
			return;
		}
		StageStatus stat = SHSUtil.loadStatisticsFromStorage(this, Constant.SURVIVAL_STAT_FILE_NAME);
		List<PlayerFameRecord> items = list.getItems();
		// above counts listed scores strictly higher than the saved one. For example, a saved 500
		// against 900, 700, 500 and 300 gives above 2, which shows as estimated rank 3.
		int above = 0;
		// Reset on every show, so a list without the player's record leaves best at 0.
		best = 0;
		for (PlayerFameRecord item : items) {
			if (item.me) {
				best = item.score;
			}
			if (stat != null && item.score > stat.score) {
				above++;
			}
		}
		setListAdapter(new RecordAdapter(items));
		TextView status = (TextView) findViewById(R.id.HOF_StatusText);
		// The estimate appears only while the saved score beats the listed one. Otherwise a
		// positive service position is shown. If neither applies, the status text keeps what it
		// had.
		if (stat != null && stat.score > best) {
			status.setText(getString(R.string.estimated_rank_of_world, above + 1));
		} else if (position > 0) {
			status.setText(getString(R.string.current_rank_of_world, position));
		}
	}

	private void submit() {
		StageStatus stat = SHSUtil.loadStatisticsFromStorage(this, Constant.SURVIVAL_STAT_FILE_NAME);
		// A score equal to best is refused too, so the listed score cannot be sent again.
		if (stat == null || stat.score <= best) {
			SHSUtil.alert(this, R.string.hall_of_fame, R.string.new_stat_needed_to_submit);
			return;
		}
		String name = Global.res.pref.getPlayersName();
		if (name.length() == 0) {
			// Submitting goes on in onActivityResult once the box returns a name.
			startActivityForResult(new Intent(this, TextInputBox.class), TEXT_INPUT_REQUEST_CODE);
			return;
		}
		progress = SHSUtil.wait(this, R.string.hall_of_fame, R.string.retrieving_data);
		// After the submit returns, refresh fetches the list again and so updates best.
		hof.getPosService().submit(name, stat.score, new Handler() {
			public boolean handle() {
				runOnUiThread(new Runnable() {
					public void run() {
						progress.dismiss();
						refresh();
					}
				});
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TEXT_INPUT_REQUEST_CODE && resultCode == RESULT_OK) {
			// The name is stored before the retry, so submit passes its name check. An empty name
			// just opens the box again.
			Global.res.pref.setPlayersName(data.getStringExtra(Constant.NAME_KEY));
			submit();
		}
	}

	/**
	 * One hall_of_fame_item row per record; the player's own row has a dark red background.
	 */
	private class RecordAdapter extends ArrayAdapter<PlayerFameRecord> {
		public RecordAdapter(List<PlayerFameRecord> items) {
			super(HallOfFameActivity.this, R.layout.hall_of_fame_item, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused instead of inflating a new one.
			View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.hall_of_fame_item, parent, false);
			PlayerFameRecord item = getItem(position);
			((TextView) row.findViewById(R.id.HOFI_Position)).setText(String.valueOf(position + 1));
			((TextView) row.findViewById(R.id.HOFI_Name)).setText(item.player);
			((TextView) row.findViewById(R.id.HOFI_Score)).setText(SHSUtil.toDecimal(item.score));
			((TextView) row.findViewById(R.id.HOFI_Updated)).setText(item.updated);
			// Both branches set the color, because a recycled row may still carry the player's
			// red.
			row.setBackgroundColor(item.me ? Constant.DARK_RED_COLOR : Color.TRANSPARENT);
			return row;
		}
	}
}
