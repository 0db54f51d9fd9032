/* Stand-in for the maker's RenderTextArea (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderTextArea extends jet.datastream.render.Render
{

}
