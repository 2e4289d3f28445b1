/*
 * Values stored in the kind column of a calorie row: food or exercise.
 */
package com.free.app.diet.db;

public interface DBMyCalorieKind {
    int FOOD = 0;
    int SPORT = 1;
}
