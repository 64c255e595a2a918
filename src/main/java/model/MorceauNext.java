/*
 * Upcoming-track title and artist, filled by Jackson through the no-argument constructor and
 * setters; every stored value has its backslashes removed.
 */
package model;

public class MorceauNext{
	private String title;
	private String artist;

	public MorceauNext(String title, String artist,String nomAlbum) {
		super();
		this.title = title;
		this.artist = artist;
		// The pattern matches a single backslash, so "AC\/DC" becomes "AC/DC". title must be
		// non-null here and in setTitle, while artist may be null.
		this.title=this.title.replaceAll("\\\\", "");
		if(this.artist!=null)
		this.artist=this.artist.replaceAll("\\\\", "");
	
	}

	public MorceauNext() {
		super();

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		this.title=this.title.replaceAll("\\\\", "");
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
		if(this.artist!=null)
		this.artist=this.artist.replaceAll("\\\\", "");
		
	}
}
