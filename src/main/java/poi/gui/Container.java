package poi.gui;

import java.util.Vector;

/**
 * A GUI component that holds others: their nodes hang under its node, and update, render and
 * mouse clicks are handed on to them in the order they were attached.
 */
public class Container extends GuiComponent
{
    /**
     * The attach order is the order in which update, render and clicks reach the children.
     */
    protected Vector<GuiComponent> components = new Vector<GuiComponent>();

    public void attachComponent(GuiComponent component)
    {
        components.add(component);
        node.attachChild(component.node);
    }

    public void detachAll()
    {
        // Nodes are detached before the list is cleared; once it is cleared, their nodes could no
        // longer be found to detach.
        for (int i = 0; i < components.size(); i++)
            node.detachChild(components.get(i).node);
        components.clear();
    }

    @Override
    public void update(float tpf)
    {
        for (int i = 0; i < components.size(); i++)
            components.get(i).update(tpf);
    }

    @Override
    public void render()
    {
        for (int i = 0; i < components.size(); i++)
            components.get(i).render();
    }

    @Override
    public void onMouseClick(int button, boolean pressed)
    {
        // Every child gets every click, with no hit test here, so each child must decide whether
        // the click is its own.
        for (int i = 0; i < components.size(); i++)
            components.get(i).onMouseClick(button, pressed);
    }
}
