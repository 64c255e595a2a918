/*
 * Now-playing track with title, artist and cover URL, filled by Jackson through the no-argument
 * constructor and setters. Each stored value has its backslashes removed, e.g. "a\/b.jpg" becomes
 * "a/b.jpg".
 */
package model;

public class MorceauNow {
	private String title;
	private String artist;
	private String cover_url;
	
	public MorceauNow(String title, String artist,String cover_url) {
		super();
		this.title = title;
		this.artist = artist;
		this.cover_url=cover_url;
		
		// This constructor needs all three arguments non-null; the setters accept a null artist or
		// cover but not a null title.
		this.title=this.title.replaceAll("\\\\", "");
		this.artist=this.artist.replaceAll("\\\\", "");
		this.cover_url=this.cover_url.replaceAll("\\\\", "");
	}

	public MorceauNow() {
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

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
		if(this.cover_url!=null)
		this.cover_url=this.cover_url.replaceAll("\\\\", "");
	}
	
}
