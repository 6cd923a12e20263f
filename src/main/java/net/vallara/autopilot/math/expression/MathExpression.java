/*
 * Abstract base for expression nodes: a subclass computes a double from a map of variable names to
 * values, throwing on division by zero or a missing variable.
 */
package net.vallara.autopilot.math.expression;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import math.exception.DivideByZeroException;
import math.exception.MissingVariableException;

abstract public class MathExpression {
    abstract public double evaluate(@NonNull Map<String, Double> values) throws DivideByZeroException, MissingVariableException;

    /**
     * Marker annotation kept only in source, so it is dropped at compile time and cannot be read
     * by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Associate {
    }
}
