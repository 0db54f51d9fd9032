/* Stand-in for the maker's image cache control (not in this tree): turns the engine's image cache on or off and sets how much it keeps. */
package jet.util;

public interface ImageCacher
{
	void setEnableStatus(boolean enabled);

	void setCacheAll();

	void setCacheSize(int bytes);

	void removeAllImages();
}
