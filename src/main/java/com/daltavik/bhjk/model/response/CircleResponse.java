/*
 * Answer for the circle list, holding the circles on top of the common code and message.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.db.model.Circle;

import java.util.List;

/**
 * Description:
 * 圈子列表
 */
public class CircleResponse extends BaseResponse {

    private List<Circle> circles;

    public List<Circle> getCircles() {
        return circles;
    }
}
