/* Stand-in for the maker's report font (not in this tree): a font that also names the font it is mapped to for output. */
package com.jinfonet.awt;

import java.awt.Font;

public class JFont extends Font
{
    private static final long serialVersionUID = 1L;

    private String mapFontName;

    /**
     * @param mapFontName the font used for output; null for the font's own name
     */
    public JFont(String name, int style, int size, String mapFontName)
    {
        super(name, style, size);
        this.mapFontName = mapFontName;
    }

    public String getMapFontName()
    {
        return mapFontName == null ? getName() : mapFontName;
    }
}
