/*
 * Provides angle, segment-intersection and actor-transform math plus integer parsing for the
 * game's hit shapes. Several methods share the static tmpPoint array: segmentsIntersect writes the
 * crossing point there for getPointX and getPointY, and transformOrigin reads an offset from it,
 * set with setPoint, then overwrites it with the result. Each call overwrites the previous result,
 * so callers must read or copy it before the next call.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

public final class GeometryUtil {
	private static final float tmpPoint[] = new float[2];
	private static final float tmpQuad[] = new float[8];
	/**
	 * Scratch arrays reused by transformCorners on every call.
	 */
	private static float localX[] = new float[4], localY[] = new float[4];
	private static float baseX[] = new float[4], baseY[] = new float[4];

	public static float getPointX() {
		return tmpPoint[0];
	}
	
	public static float getPointY() {
		return tmpPoint[1];
	}

	/**
	 * Returns degrees in [0, 360) from acos of the x share, mirrored when the target lies at
	 * larger y: a target straight at +y gives 270, at -y gives 90, at +x gives 0. Equal points
	 * return 0.
	 */
	public static float getAngle(float srcX, float srcY, float destX, float destY) {
		float angle = 0;
		if (srcX != destX || srcY != destY) {
			float distX = destX - srcX, distY = destY - srcY;
			float dist = (float)Math.sqrt(distX * distX + distY * distY);
			angle = (float)Math.acos(distX / dist) * 57.295776f;
			if (distY > 0) {
				angle = 360 - angle;
			}
		}
		return angle;
	}

	public static void setPoint(float x, float y) {
		tmpPoint[0] = x;
		tmpPoint[1] = y;
	}

	public static boolean segmentsIntersect(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y) {
		float intersection[] = tmpPoint;

		// order each segment's end points so that the first has the larger x; y moves with its x
		if (!(p1x > p2x)) {
			float temp = p1x;
			p1x = p2x;
			p2x = temp;
			temp = p1y;
			p1y = p2y;
			p2y = temp;
		}
		if (!(p3x > p4x)) {
			float temp = p3x;
			p3x = p4x;
			p4x = temp;
			temp = p3y;
			p3y = p4y;
			p4y = temp;
		}

		float deltaX12 = p2x - p1x;
		float deltaX34 = p4x - p3x;
		float deltaY12 = p2y - p1y;
		float deltaY34 = p4y - p3y;
		// A zero denominator means parallel or collinear segments, which are reported as not
		// crossing.
		float denominator = deltaY12 * deltaX34 - deltaY34 * deltaX12;
		if (denominator == 0) {
			return false;
		} else {
			// x solves both line equations; y then comes from the first segment, or from the
			// second when the first is vertical.
			float x = ((p4y - p2y) * (deltaX12) * (deltaX34) + (deltaY12) * (deltaX34) * (p2x) - (deltaY34) * (deltaX12) * (p4x)) / denominator;
			float y;
			if (deltaX12 != 0)
				y = (x - p2x) * (deltaY12) / (deltaX12) + p2y;
			else
				y = (x - p4x) * (deltaY34) / (deltaX34) + p4y;

			// The crossing point may lie up to 1 unit outside either segment's bounding box and
			// still count.
			if ((p2x - x) > 1 || (x - p1x) > 1 || (Math.min(p1y, p2y) - y) > 1 || (y - Math.max(p1y, p2y)) > 1 || (p4x - x) > 1
					|| (x - p3x) > 1 || (Math.min(p3y, p4y) - y) > 1 || (y - Math.max(p3y, p4y)) > 1) {
				return false;
			}

			intersection[0] = x;
			intersection[1] = y;
			return true;
		}
	}

	/**
	 * Treats tmpPoint as an offset from the actor's position, then scales and rotates it about the
	 * actor's origin. With no scale or rotation the result is simply the actor's position plus the
	 * offset.
	 */
	public static float[] transformOrigin(Actor actor) {
		float posX = actor.getX() + tmpPoint[0], posY = actor.getY() + tmpPoint[1];
		float originX = actor.getOriginX() - tmpPoint[0], originY = actor.getOriginY() - tmpPoint[1];
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();
		
		float x0 = -originX, y0 = -originY;
		float destX = posX - x0, destY = posY - y0;
		if (scaleX != 1 || scaleY != 1) {
			x0 *= scaleX;
			y0 *= scaleY;
		}
		if (rotation != 0) {
			final float cos = MathUtils.cosDeg(rotation);
			final float sin = MathUtils.sinDeg(rotation);
			tmpPoint[0] = x0 * cos - y0 * sin + destX;
			tmpPoint[1] = x0 * sin + y0 * cos + destY;
		} else {
			tmpPoint[0] = x0 + destX;
			tmpPoint[1] = y0 + destY;
		}
		return tmpPoint;
	}

	/**
	 * rect is x, y, width, height; vertices must hold at least eight floats and is filled in the
	 * order (x, y), (x+w, y), (x+w, y+h), (x, y+h) before being transformed in place.
	 */
	public static float[] transformCorners(FlyerBase actor, int rect[], float vertices[]) {
		vertices[0] = rect[0];
		vertices[1] = rect[1];
		vertices[2] = vertices[0] + rect[2];
		vertices[3] = rect[1];
		vertices[4] = vertices[0] + rect[2];
		vertices[5] = vertices[1] + rect[3];
		vertices[6] = rect[0];
		vertices[7] = vertices[1] + rect[3];

		float originX = actor.getOriginX(), originY = actor.getOriginY();
		// With the origin cleared, each corner is scaled and rotated about the actor's position
		// rather than its stored origin; the origin is put back before returning.
		actor.setOrigin(0, 0);

		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();

		float x, y;
		for (int i = 0; i < 4; i++) {
			x = vertices[i * 2];
			y = vertices[i * 2 + 1];
			localX[i] = x - actor.getOriginX();
			localY[i] = y - actor.getOriginY();
			baseX[i] = x + actor.getX() - localX[i];
			baseY[i] = y + actor.getY() - localY[i];
			if (scaleX != 1 || scaleY != 1) {
				localX[i] *= scaleX;
				localY[i] *= scaleY;
			}
		}

		if (rotation != 0) {
			final float cos = MathUtils.cosDeg(rotation);
			final float sin = MathUtils.sinDeg(rotation);
			for (int i = 0; i < 4; i++) {
				vertices[i * 2] = localX[i] * cos - localY[i] * sin + baseX[i];
				vertices[i * 2 + 1] = localX[i] * sin + localY[i] * cos + baseY[i];
			}
		} else {
			for (int i = 0; i < 4; i++) {
				vertices[i * 2] = localX[i] + baseX[i];
				vertices[i * 2 + 1] = localY[i] + baseY[i];
			}
		}

		actor.setOrigin(originX, originY);
		return vertices;
	}

	public static int[] parseInts(String[] array) {
		return parseIntRange(array, 0, array.length);
	}

	public static int[] parseIntsFrom(String[] array, int start) {
		return parseIntRange(array, start, array.length);
	}

	/**
	 * Throws NumberFormatException on a non-numeric item and NegativeArraySizeException when start
	 * is past end.
	 */
	private static int[] parseIntRange(String[] array, int start, int end) {
		int n[] = new int[end - start];
		for (int i = 0; i < n.length; i++) {
			n[i] = Integer.parseInt(array[i + start]);
		}
		return n;
	}

}
