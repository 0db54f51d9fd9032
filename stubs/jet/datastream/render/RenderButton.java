/* Stand-in for the maker's RenderButton (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderButton extends jet.datastream.render.Render
{

}
