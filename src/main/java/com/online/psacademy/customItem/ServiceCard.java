package com.online.psacademy.customItem;

public class ServiceCard {
}
