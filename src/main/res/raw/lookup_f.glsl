placeholder: the encrypted shader source is not included
