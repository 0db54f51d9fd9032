/* Stand-in for the maker's image cache control (not in this tree): the images of reports the engine keeps, by catalog, report and image; their sizes and locks, and the cache settings. */
package jet.util;

import java.util.Vector;

public interface ImageCacher
{
	void setEnableStatus(boolean enabled);

	void setCacheAll();

	void setCacheSize(int bytes);

	void removeAllImages();

	/** The names of the cached images. */
	Vector getCachedImages();

	void appendImage(String cat, String rpt, String img);

	void removeImage(String cat, String rpt, String img);

	/** The catalog of a cached image; null when it is not cached. */
	String getImageBelongedCatalog(String img);

	boolean lockImage(String cat, String rpt, String img);

	boolean unlockImage(String cat, String rpt, String img);

	boolean isLockedImage(String cat, String rpt, String img);

	/** The bytes the cached images take. */
	long getUsedSize();

	long getImageSize(String cat, String rpt, String img);
}
