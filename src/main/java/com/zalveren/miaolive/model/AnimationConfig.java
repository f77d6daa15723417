/*
 * Data holder for one animation entry: name, action, csb and music strings, an int type, and a
 * frame made of an x and a y point. Each point pairs an int basicFrom with a float value; the
 * class only stores these values, with no parsing, defaults or checks.
 */
package com.zalveren.miaolive.model;

public class AnimationConfig {

    /**
     * Groups the two axis points; both stay null until set, so readers of getX and getY must
     * handle null.
     */
    public static class FrameBean {

        private Point x;

        private Point y;

        public Point getX() {
            return x;
        }

        public Point getY() {
            return y;
        }

        public void setX(Point x) {
            this.x = x;
        }

        public void setY(Point y) {
            this.y = y;
        }

        /**
         * One axis entry; basicFrom is an int and value a float, and nothing here converts or
         * bounds either of them.
         */
        public static class Point {
            private int basicFrom;

            private float value;

            public int getBasicFrom() {
                return basicFrom;
            }

            public float getValue() {
                return value;
            }

            public void setBasicFrom(int basicFrom) {
                this.basicFrom = basicFrom;
            }

            public void setValue(float value) {
                this.value = value;
            }
        }
    }

    private String action;

    private String csb;

    /**
     * Null until set; getFrame returns it as it is, so callers must check it before reading the
     * points.
     */
    private FrameBean frame;

    private String name;

    private String music;

    private int type;

    public String getAction() {
        return action;
    }

    public String getCsb() {
        return csb;
    }

    public FrameBean getFrame() {
        return frame;
    }

    public String getMusic() {
        return music;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCsb(String csb) {
        this.csb = csb;
    }

    public void setFrame(FrameBean frame) {
        this.frame = frame;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
