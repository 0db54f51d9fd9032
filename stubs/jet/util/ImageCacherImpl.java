/* Stand-in for the maker's image cache (not in this tree): keeps the images appended to it by catalog, report and image file, with their file sizes and locks, while it is enabled; past its size limit (unless it keeps all) the oldest unlocked images go. */
package jet.util;

import java.io.File;
import java.util.Vector;

public class ImageCacherImpl implements ImageCacher
{
	private static class Entry
	{
		final String cat;
		final String rpt;
		final String img;
		final long size;
		boolean locked;

		Entry(String cat, String rpt, String img)
		{
			this.cat = cat;
			this.rpt = rpt;
			this.img = img;
			this.size = new File(img).length();
		}

		boolean is(String c, String r, String i)
		{
			return eq(cat, c) && eq(rpt, r) && eq(img, i);
		}

		private static boolean eq(String a, String b)
		{
			return a == null ? b == null : a.equals(b);
		}
	}

	private boolean enabled = false;
	private boolean cacheAll = false;
	private long cacheSize = 0;
	/** Oldest first. */
	private final Vector entries = new Vector();

	public void setEnableStatus(boolean enabled)
	{
		this.enabled = enabled;
		if (!enabled)
			removeAllImages();
	}

	public void setCacheAll()
	{
		cacheAll = true;
	}

	public synchronized void setCacheSize(int bytes)
	{
		cacheAll = false;
		cacheSize = bytes;
		shrink();
	}

	public synchronized void removeAllImages()
	{
		entries.removeAllElements();
	}

	public synchronized Vector getCachedImages()
	{
		Vector v = new Vector();
		for (int i = 0; i < entries.size(); i++)
			v.addElement(((Entry) entries.elementAt(i)).img);
		return v;
	}

	public synchronized void appendImage(String cat, String rpt, String img)
	{
		if (!enabled || find(cat, rpt, img) != null)
			return;
		entries.addElement(new Entry(cat, rpt, img));
		shrink();
	}

	public synchronized void removeImage(String cat, String rpt, String img)
	{
		entries.removeElement(find(cat, rpt, img));
	}

	public synchronized String getImageBelongedCatalog(String img)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			Entry e = (Entry) entries.elementAt(i);
			if (e.img.equals(img))
				return e.cat;
		}
		return null;
	}

	public synchronized boolean lockImage(String cat, String rpt, String img)
	{
		return setLock(cat, rpt, img, true);
	}

	public synchronized boolean unlockImage(String cat, String rpt, String img)
	{
		return setLock(cat, rpt, img, false);
	}

	public synchronized boolean isLockedImage(String cat, String rpt, String img)
	{
		Entry e = find(cat, rpt, img);
		return e != null && e.locked;
	}

	public synchronized long getUsedSize()
	{
		long used = 0;
		for (int i = 0; i < entries.size(); i++)
			used += ((Entry) entries.elementAt(i)).size;
		return used;
	}

	public synchronized long getImageSize(String cat, String rpt, String img)
	{
		Entry e = find(cat, rpt, img);
		return e == null ? 0 : e.size;
	}

	private boolean setLock(String cat, String rpt, String img, boolean lock)
	{
		Entry e = find(cat, rpt, img);
		if (e == null)
			return false;
		e.locked = lock;
		return true;
	}

	private Entry find(String cat, String rpt, String img)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			Entry e = (Entry) entries.elementAt(i);
			if (e.is(cat, rpt, img))
				return e;
		}
		return null;
	}

	private void shrink()
	{
		for (int i = 0; !cacheAll && getUsedSize() > cacheSize && i < entries.size();)
		{
			if (((Entry) entries.elementAt(i)).locked)
				i++;
			else
				entries.removeElementAt(i);
		}
	}
}
