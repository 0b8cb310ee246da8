// Stand-in for ML Kit text recognition (on-device models cannot run here): every recognition fails with "text recognition not available".
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/** A recognition result: blocks of lines of elements (words). None is ever produced here. */
public class Text {
    private final List<TextBlock> textBlocks;

    public Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final List<Line> lines;
        private final Point[] cornerPoints;

        public TextBlock(List<Line> lines, Point[] cornerPoints) {
            this.lines = lines;
            this.cornerPoints = cornerPoints;
        }

        public List<Line> getLines() {
            return lines;
        }

        public Point[] getCornerPoints() {
            return cornerPoints;
        }
    }

    public static class Line {
        private final List<Element> elements;
        private final Point[] cornerPoints;

        public Line(List<Element> elements, Point[] cornerPoints) {
            this.elements = elements;
            this.cornerPoints = cornerPoints;
        }

        public List<Element> getElements() {
            return elements;
        }

        public Point[] getCornerPoints() {
            return cornerPoints;
        }
    }

    public static class Element {
        private final String text;
        private final Rect boundingBox;
        private final Point[] cornerPoints;
        private final String recognizedLanguage;
        private final float confidence;

        public Element(String text, Rect boundingBox, Point[] cornerPoints, String recognizedLanguage, float confidence) {
            this.text = text;
            this.boundingBox = boundingBox;
            this.cornerPoints = cornerPoints;
            this.recognizedLanguage = recognizedLanguage;
            this.confidence = confidence;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public Point[] getCornerPoints() {
            return cornerPoints;
        }

        public String getRecognizedLanguage() {
            return recognizedLanguage;
        }

        public float getConfidence() {
            return confidence;
        }
    }
}
