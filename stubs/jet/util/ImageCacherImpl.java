/* Stand-in for the maker's image cache (not in this tree): keeps the cache settings; the engine stand-in renders no images, so there are none to keep or drop. */
package jet.util;

public class ImageCacherImpl implements ImageCacher
{
	private boolean enabled = false;
	private boolean cacheAll = false;
	private int cacheSize = 0;

	public void setEnableStatus(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setCacheAll()
	{
		cacheAll = true;
	}

	public void setCacheSize(int bytes)
	{
		cacheAll = false;
		cacheSize = bytes;
	}

	public void removeAllImages()
	{
	}
}
