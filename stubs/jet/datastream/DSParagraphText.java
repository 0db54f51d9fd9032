/* Stand-in for the maker's DSParagraphText (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSParagraphText extends jet.datastream.DSField
{
    protected int textX;
    protected int textY;
    protected java.util.Vector words;
    protected int[] wordsPosition;

    public int getTextX() { return textX; }
    public int getTextY() { return textY; }
    public java.util.Vector getWords() { return words; }
    public int[] getWordsPosition() { return wordsPosition; }
}
