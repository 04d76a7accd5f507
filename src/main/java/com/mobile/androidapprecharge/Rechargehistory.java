package com.mobile.androidapprecharge;

/** Names the log tag of the report screens. */
public class Rechargehistory {
}
