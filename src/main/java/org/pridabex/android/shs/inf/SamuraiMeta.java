/*
 * Supplies the samurai's animation clips, one getter per pose, each chosen by a direction flag,
 * plus the array of attack move clips.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.anders.inf.Movieclip;

public interface SamuraiMeta {
    Movieclip getStandingMovieClip(boolean dir);
    Movieclip getRunningMovieClip(boolean dir);
    Movieclip getWalkingMovieClip(boolean dir);
    Movieclip getHoppingMovieClip(boolean dir);
    Movieclip getDuckingMovieClip(boolean dir);
    Movieclip getDrawbackMovieClip(boolean dir);
    Movieclip getBrakingMovieClip(boolean dir);
    Movieclip getRaisingMovieClip(boolean dir);
    Movieclip getDushingMovieClip(boolean dir);
    Movieclip getLandingMovieClip(boolean dir);
    Movieclip getFallingMovieClip(boolean dir);
    Movieclip getLyingMovieClip(boolean dir);
    /**
     * Unlike the other getters, this one takes an inverse flag instead of a direction.
     */
    Movieclip getDownStabMovieClip(boolean inverse);
    SamuriaAttackMovieclip[] getAttackMoves();
}
