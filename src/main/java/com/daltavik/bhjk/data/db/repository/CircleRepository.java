package com.daltavik.bhjk.data.db.repository;

import com.daltavik.bhjk.db.model.Circle;

/**
 * Repository of Circle entities keyed by their String id, using only base operations.
 */
public interface CircleRepository extends BaseRepository<Circle, String> {
}
