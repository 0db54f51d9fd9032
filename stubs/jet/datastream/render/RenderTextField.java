/* Stand-in for the maker's RenderTextField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderTextField extends jet.datastream.render.Render
{

}
