/*
 * Gives access to uploader settings; A_2's zip methods take one as their first argument.
 */
package lorvario.jumploader.model.api;

import lorvario.jumploader.model.api.config.UploaderConfig;

public interface IModel {

  UploaderConfig getUploaderConfig();
}
