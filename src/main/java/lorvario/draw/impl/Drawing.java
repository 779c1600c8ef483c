/*
 * Holds a tree of drawable objects and a viewport rectangle, and adds drawing-wide operations over
 * that tree. Adding a child links it back to this drawing, and objectTransformed turns an object's
 * bounds change into a fired event. Hit testing and transforming both recurse from a given node,
 * and a null node starts the walk at the children the tree reports for null.
 */
package lorvario.draw.impl;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import lorvario.draw.C;
import lorvario.draw.J;
import lorvario.draw.impl.object.GenericDrawObject;
import lorvario.util.lang.tree.impl.Tree;

public class Drawing extends Tree<J> implements C, Serializable
{
	private static final long serialVersionUID = -8147643980488523360L;

	protected Rectangle2D viewport;
	
	public Rectangle2D getViewport()
	{
		return viewport;
	}
	
	public void setViewport(Rectangle2D viewport)
	{
		this.viewport = viewport;
	}
	
	@Override
	public void init()
	{
		super.init();
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
	}
	
	public void objectTransformed(GenericDrawObject object, Rectangle2D oldBounds, Rectangle2D newBounds)
	{
		// Passes the object with its bounds before and after the change as an
		// EVENT_OBJECT_TRANSFORMED event.
		fireEvent(EVENT_OBJECT_TRANSFORMED, object, oldBounds, newBounds);
	}
	
	@Override
	public void add(J parent, J child, int index)
	{
		super.add(parent, child, index);
		
		((GenericDrawObject)child).setDrawing(this);
	}
	
	/**
	 * Tests the bounding box before the outline, so the outline is checked only for points inside
	 * the bounds; a matching node beats its children, the lowest-index matching child wins, and
	 * null means nothing was hit.
	 */
	public J hitTest(Point2D point, J object)
	{
		J hit = null;
		
		if (object != null)
		{
			if (object.getBounds().contains(point))
			{
				if (object.getOutline().contains(point))
				{
					hit = object;
				}
			}
		}
		
		// depth-first search through the children until a hit is found
		for (int i = 0; hit == null && i < getElementCount(object); i++)
		{
			hit = hitTest(point, get(object, i));
		}
		
		return hit;
	}
	
	public void scale(double sx, double sy)
	{
		transform(AffineTransform.getScaleInstance(sx, sy));
	}
	
	public void transform(AffineTransform transform)
	{
		transform(transform, null);
	}
	
	public void transform(AffineTransform transform, J object)
	{
		if (object != null)
		{
			object.transform(transform);
		}
		// Each node is transformed before its children, which are visited from the last index down
		// to the first.
		for (int i = getElementCount(object) - 1; i >= 0; i--)
		{
			transform(transform, get(object, i));
		}
	} 
}
