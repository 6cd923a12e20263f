/*
 * Abstract marker grouping the filter kinds of template operation.
 */
package com.camera.photoeditor.edit.opengl.filter.template

abstract class TemplateOperationFilter : TemplateOperation()
