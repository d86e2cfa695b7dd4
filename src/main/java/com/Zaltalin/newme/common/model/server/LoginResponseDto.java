/*
 * Holds a login result read by Gson: the user id, a jwt string and a completion flag.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Data
@ToString
public class LoginResponseDto {

  @Expose private long idUser;
  @Expose private String jwt;
  /**
   * Matched by the JSON key isComplete; Lombok names the getter isComplete().
   */
  @Expose private boolean isComplete;

  public LoginResponseDto() {
    super();
  }
}
