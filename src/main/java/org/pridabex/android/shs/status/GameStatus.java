/*
 * Holds the score, combo and kill counts of a game as public fields, and reports no special parcel
 * contents by returning 0 from describeContents.
 */
package org.pridabex.android.shs.status;

import android.os.Parcel;
import android.os.Parcelable;

public class GameStatus implements Parcelable {

	public int score;
	public int combo;
	public int kills;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
