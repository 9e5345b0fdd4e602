/*
 * Plain public holder for four float values, maxX, nowY, minY and maxY, each set once by its
 * constructor.
 */
package com.minoto.news.view;

public class MindMapBlockModel {
    public float maxX, nowY, minY, maxY;
    public MindMapBlockModel(float max_x,float now_y,float min_y,float max_y){
        maxX = max_x;
        nowY = now_y;
        minY = min_y;
        maxY = max_y;
    }
}
